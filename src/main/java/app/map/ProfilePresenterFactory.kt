/*
 * Koin definition that builds a RegionVisitTracker. The caller must pass a UsStateSelectListener
 * as the first definition parameter, while the visits registry and code finder come from the
 * container.
 */
package app.map

import j.a.a.v1.regions.RegionVisitTracker
import j.a.a.v1.regions.RegionsCodeFinder
import j.a.a.v1.regions.RegionsVisitsRegistry
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import region.state.UsStateSelectListener

val ProfilePresenterFactory: Scope.(DefinitionParameters) -> RegionVisitTracker = { parameters: DefinitionParameters ->
    RegionVisitTracker(
        parameters.component1<UsStateSelectListener>(),
        get<RegionsVisitsRegistry>(),
        get<RegionsCodeFinder>()
    )
}
