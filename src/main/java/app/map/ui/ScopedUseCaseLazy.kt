package app.map.ui

import android.content.ComponentCallbacks
import app.parking.navigation.ParkingNavigator
import j.i.c.x.n

class ScopedUseCaseLazy(private val callbacks: ComponentCallbacks, qualifier: x.b.c.n.a?, private val parameters: Function0<*>?) : Function0<ParkingNavigator> {
  override fun invoke(): ParkingNavigator {
    // The caller's parameters are passed on to the lookup, but the qualifier is not.
    return n.O0(callbacks).a.c().a(ParkingNavigator::class, null, parameters)
  }
}
