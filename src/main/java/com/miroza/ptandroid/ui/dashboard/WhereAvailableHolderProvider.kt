/*
 * Resolves WhereAvailableHolder from Koin through the held callbacks on each invoke, and forwards
 * the parameters supplier uncalled so Koin can use it during the lookup.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import app.coverage.WhereAvailableHolder

class WhereAvailableHolderProvider(
    private val callbacks: ComponentCallbacks,
    private val parameters: Function0<DefinitionParameters>
) : Function0<WhereAvailableHolder> {
    override fun invoke(): WhereAvailableHolder =
        callbacks.getKoin().get(WhereAvailableHolder::class, null, parameters)
}
