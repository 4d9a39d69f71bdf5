/*
 * Each invoke gets ParkingNavigator from Koin, handing over the stored parameters function so the
 * definition receives its values; null supplies none, and no qualifier is used.
 */
package app.map.ui

import android.content.ComponentCallbacks
import app.parking.navigation.ParkingNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ScopedUseCaseLazy(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, private val parameters: Function0<DefinitionParameters>?) : Function0<ParkingNavigator> {
  override fun invoke(): ParkingNavigator {
    return callbacks.getKoin().get(ParkingNavigator::class, null, parameters)
  }
}
