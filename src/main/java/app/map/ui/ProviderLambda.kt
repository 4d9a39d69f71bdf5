/*
 * Builds Koin definition parameters holding the target as TripPlannerFragment for indexes 0 to 2;
 * another index throws NullPointerException, a non-fragment target ClassCastException.
 */
package app.map.ui

import org.koin.core.parameter.parametersOf

class ProviderLambda(private val index: Int, private val target: Any) : Function0<Any> {
  override fun invoke(): Any {
    return when (this.index) {
      0 -> parametersOf((target as TripPlannerFragment))
      1 -> parametersOf((target as TripPlannerFragment))
      2 -> parametersOf((target as TripPlannerFragment))
      else -> throw NullPointerException()
    }
  }
}
