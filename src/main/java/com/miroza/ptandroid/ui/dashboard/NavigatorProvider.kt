/*
 * Resolves Navigator from Koin through the held callbacks when invoked, and hands the stored
 * parameters supplier to Koin as is instead of calling it here.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import app.dashboard.modules.navigation.Navigator

class NavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val parameters: Function0<DefinitionParameters>
) : Function0<Navigator> {
    override fun invoke(): Navigator =
        callbacks.getKoin().get(Navigator::class, null, parameters)
}
