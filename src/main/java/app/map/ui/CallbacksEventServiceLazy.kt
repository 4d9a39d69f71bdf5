/*
 * Each invoke resolves GpsAndPermissionCheck from the Koin instance reached through the given
 * ComponentCallbacks, with no qualifier or parameters; nothing is cached here.
 */
package app.map.ui

import android.content.ComponentCallbacks
import app.geofence.update.GpsAndPermissionCheck
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

class CallbacksEventServiceLazy(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<GpsAndPermissionCheck> {
  override fun invoke(): GpsAndPermissionCheck {
    return callbacks.getKoin().get(GpsAndPermissionCheck::class, null, null)
  }
}
