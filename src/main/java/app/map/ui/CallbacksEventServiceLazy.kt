package app.map.ui

import android.content.ComponentCallbacks
import app.geofence.update.GpsAndPermissionCheck
import j.i.c.x.n

class CallbacksEventServiceLazy(private val callbacks: ComponentCallbacks, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<GpsAndPermissionCheck> {
  override fun invoke(): GpsAndPermissionCheck {
    // The qualifier and parameters are ignored, so the lookup always passes nulls.
    return n.O0(callbacks).a.c().a(GpsAndPermissionCheck::class, null, null)
  }
}
