package app.map.ui

import j.i.c.x.n

class ProviderLambda(private val index: Int, private val target: Any) : Function0<Any> {
  override fun invoke(): Any {
    // Indexes 0, 1 and 2 take the same path; any other index throws NullPointerException.
    return when (this.index) {
      0 -> n.r2((target as TripPlannerFragment))
      1 -> n.r2((target as TripPlannerFragment))
      2 -> n.r2((target as TripPlannerFragment))
      else -> throw NullPointerException()
    }
  }
}
