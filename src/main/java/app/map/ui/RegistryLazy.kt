/*
 * Each invoke looks up VehicleGrouper in the Koin container reached from the ComponentCallbacks,
 * with no qualifier or parameters.
 */
package app.map.ui

import android.content.ComponentCallbacks
import app.vehicle.user.VehicleGrouper
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

class RegistryLazy(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<VehicleGrouper> {
  override fun invoke(): VehicleGrouper {
    return callbacks.getKoin().get(VehicleGrouper::class, null, null)
  }
}
