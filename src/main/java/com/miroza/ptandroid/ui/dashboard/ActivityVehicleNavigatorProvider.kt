package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import org.koin.core.parameter.DefinitionParameters
import app.vehicle.navigation.ActivityVehicleNavigator

/**
 * The parameters function is handed on as is, so it is evaluated only if the lookup invokes it.
 */
class ActivityVehicleNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val parameters: Function0<DefinitionParameters>
) : Function0<ActivityVehicleNavigator> {
    override fun invoke(): ActivityVehicleNavigator =
        n.O0(callbacks).a.c().a(ActivityVehicleNavigator::class, null, parameters)
}
