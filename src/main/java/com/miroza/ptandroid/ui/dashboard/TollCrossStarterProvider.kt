/*
 * Obtains TollCrossStarter on demand from the Koin instance of the held callbacks; nothing is
 * resolved at construction or cached afterwards.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import j.a.a.v1.tolls.TollCrossStarter

class TollCrossStarterProvider(
    private val callbacks: ComponentCallbacks
) : Function0<TollCrossStarter> {
    override fun invoke(): TollCrossStarter =
        callbacks.getKoin().get(TollCrossStarter::class, null, null)
}
