package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import presentation.user.account.SendInstanceIdTokenViewModel

/**
 * Nothing is looked up at construction; the chain from n.O0 runs on each invoke, with null for
 * both trailing arguments.
 */
class SendInstanceIdTokenViewModelProvider(
    private val callbacks: ComponentCallbacks
) : Function0<SendInstanceIdTokenViewModel> {
    override fun invoke(): SendInstanceIdTokenViewModel =
        n.O0(callbacks).a.c().a(SendInstanceIdTokenViewModel::class, null, null)
}
