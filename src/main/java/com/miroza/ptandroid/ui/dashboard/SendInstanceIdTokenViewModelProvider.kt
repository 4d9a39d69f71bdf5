package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import presentation.user.account.SendInstanceIdTokenViewModel

/**
 * Nothing is looked up at construction; the chain from getKoin runs on each invoke, with null for
 * both trailing arguments.
 */
class SendInstanceIdTokenViewModelProvider(
    private val callbacks: ComponentCallbacks
) : Function0<SendInstanceIdTokenViewModel> {
    override fun invoke(): SendInstanceIdTokenViewModel =
        callbacks.getKoin().get(SendInstanceIdTokenViewModel::class, null, null)
}
