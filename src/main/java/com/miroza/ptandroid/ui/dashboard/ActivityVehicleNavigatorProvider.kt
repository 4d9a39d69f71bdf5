/*
 * Resolves ActivityVehicleNavigator from the Koin instance reached through the held callbacks, but
 * only when invoked. The parameters supplier is handed to Koin as is instead of being called here.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import app.vehicle.navigation.ActivityVehicleNavigator

class ActivityVehicleNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val parameters: Function0<DefinitionParameters>
) : Function0<ActivityVehicleNavigator> {
    override fun invoke(): ActivityVehicleNavigator =
        callbacks.getKoin().get(ActivityVehicleNavigator::class, null, parameters)
}
