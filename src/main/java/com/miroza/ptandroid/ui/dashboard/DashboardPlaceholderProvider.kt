/*
 * Resolves DashboardPlaceholder on each invoke from the Koin instance reached through the held
 * callbacks, passing neither a qualifier nor parameters.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.dashboard.DashboardPlaceholder

class DashboardPlaceholderProvider(
    private val callbacks: ComponentCallbacks
) : Function0<DashboardPlaceholder> {
    override fun invoke(): DashboardPlaceholder =
        callbacks.getKoin().get(DashboardPlaceholder::class, null, null)
}
