/*
 * Each invoke resolves FragmentVehicleNavigator from Koin, forwarding the stored parameters
 * function so the definition is built with its values; a null function supplies none, and no
 * qualifier is used.
 */
package app.map.ui

import android.content.ComponentCallbacks
import app.vehicle.navigation.FragmentVehicleNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ScopedPresenterLazy(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, private val parameters: Function0<DefinitionParameters>?) : Function0<FragmentVehicleNavigator> {
  override fun invoke(): FragmentVehicleNavigator {
    return callbacks.getKoin().get(FragmentVehicleNavigator::class, null, parameters)
  }
}
