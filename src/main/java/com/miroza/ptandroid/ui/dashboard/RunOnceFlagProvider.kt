/*
 * Looks up RunOnceFlag in Koin through the held callbacks on each invoke, passing no qualifier or
 * parameters.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.geofence.update.RunOnceFlag

class RunOnceFlagProvider(
    private val callbacks: ComponentCallbacks
) : Function0<RunOnceFlag> {
    override fun invoke(): RunOnceFlag =
        callbacks.getKoin().get(RunOnceFlag::class, null, null)
}
