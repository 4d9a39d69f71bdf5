/*
 * Singleton supplier that builds a new TripPlannerFragment on each invoke, like
 * FirstTripPlannerFactory.
 */
package com.miroza.ptandroid.ui.dashboard

import app.map.ui.TripPlannerFragment

object SecondTripPlannerFactory : Function0<TripPlannerFragment> {
    override fun invoke(): TripPlannerFragment {
        return TripPlannerFragment()
    }
}
