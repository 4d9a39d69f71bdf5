/*
 * Supplies OverlayHolder on demand from the Koin instance of the held callbacks; the parameters
 * supplier is passed through uncalled.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import app.coverage.OverlayHolder

class OverlayHolderProvider(
    private val callbacks: ComponentCallbacks,
    private val parameters: Function0<DefinitionParameters>
) : Function0<OverlayHolder> {
    override fun invoke(): OverlayHolder =
        callbacks.getKoin().get(OverlayHolder::class, null, parameters)
}
