/*
 * Resolves AppServices from Koin through the held callbacks only when invoked; no result is cached
 * here.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.AppServices

class AppServicesProvider(
    private val callbacks: ComponentCallbacks
) : Function0<AppServices> {
    override fun invoke(): AppServices =
        callbacks.getKoin().get(AppServices::class, null, null)
}
