package app.map.ui

import android.content.ComponentCallbacks
import app.vehicle.user.VehicleGrouper
import j.i.c.x.n

class RegistryLazy(private val callbacks: ComponentCallbacks, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<VehicleGrouper> {
  override fun invoke(): VehicleGrouper {
    // The qualifier and parameters are ignored, so the lookup always passes nulls.
    return n.O0(callbacks).a.c().a(VehicleGrouper::class, null, null)
  }
}
