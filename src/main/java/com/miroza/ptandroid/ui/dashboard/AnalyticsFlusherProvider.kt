/*
 * Resolves AnalyticsFlusher from the Koin container of the held callbacks only when invoked; each
 * invoke repeats the lookup and nothing is kept here.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.analytics.flush.AnalyticsFlusher

class AnalyticsFlusherProvider(
    private val callbacks: ComponentCallbacks
) : Function0<AnalyticsFlusher> {
    override fun invoke(): AnalyticsFlusher =
        callbacks.getKoin().get(AnalyticsFlusher::class, null, null)
}
