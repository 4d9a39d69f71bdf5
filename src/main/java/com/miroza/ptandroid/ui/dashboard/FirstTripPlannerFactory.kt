/*
 * Singleton supplier that constructs a new TripPlannerFragment on every invoke.
 */
package com.miroza.ptandroid.ui.dashboard

import app.map.ui.TripPlannerFragment

object FirstTripPlannerFactory : Function0<TripPlannerFragment> {
    override fun invoke(): TripPlannerFragment {
        return TripPlannerFragment()
    }
}
