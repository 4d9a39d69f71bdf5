/*
 * Builds a TripPlannerViewModel for Koin; both constructor arguments come from the scope, each
 * resolved on its own by the type its parameter declares.
 */
package app.dashboard.modules

import app.bralanix.TripPlannerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScheduleFactory : Function2<Scope, DefinitionParameters, TripPlannerViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TripPlannerViewModel =
        TripPlannerViewModel(
            p1.get(),
            p1.get()
        )
}
