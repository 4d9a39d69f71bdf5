package app.map.ui

import android.content.ComponentCallbacks
import app.vehicle.navigation.FragmentVehicleNavigator
import j.i.c.x.n

class ScopedPresenterLazy(private val callbacks: ComponentCallbacks, qualifier: x.b.c.n.a?, private val parameters: Function0<*>?) : Function0<FragmentVehicleNavigator> {
  override fun invoke(): FragmentVehicleNavigator {
    // The caller's parameters are passed on to the lookup, but the qualifier is not.
    return n.O0(callbacks).a.c().a(FragmentVehicleNavigator::class, null, parameters)
  }
}
