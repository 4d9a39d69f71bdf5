/*
 * Observable Boolean? property, starting at null, whose change hook lets TripPlannerFragment react
 * when the value changes.
 */
package app.map.ui

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BooleanChangeObserver(
    initialValue: Boolean?,
    value: Boolean?,
    private val owner: TripPlannerFragment,
) : ObservableProperty<Boolean?>(null) {

  override fun afterChange(
      property: KProperty<*>,
      oldValue: Boolean?,
      newValue: Boolean?,
  ) {
    // Only a non-null value that differs from the old one acts: null to true acts, true to true
    // does nothing.
    if (newValue != null) {
      if (oldValue != newValue) {
        // A showMapTrafficFlag of null counts as false here, so it leads to onRouteError(false).
        if ((owner.showMapTrafficFlag == true)) {
          owner.requestCurrentLocation()
        } else {
          owner.onRouteError(false)
        }
      }
    }
  }
}
