/*
 * Supplies AnalyticsHolder on demand by querying Koin through the held callbacks, with no
 * qualifier and no injection parameters.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.dashboard.analytics.AnalyticsHolder

class AnalyticsHolderProvider(
    private val callbacks: ComponentCallbacks
) : Function0<AnalyticsHolder> {
    override fun invoke(): AnalyticsHolder =
        callbacks.getKoin().get(AnalyticsHolder::class, null, null)
}
