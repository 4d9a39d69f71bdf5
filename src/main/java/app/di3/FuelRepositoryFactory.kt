/*
 * Koin definition that assembles a RegionChangeDetector from four collaborators, each resolved
 * from the scope by type; definition parameters are ignored.
 */
package app.di3

import app.analytics.time.EventMarker
import app.analytics.time.TimeSource
import app.infrastructure.geocoding.ReverseGeocoder
import app.location.geo.impl.RegionChangeDetector
import app.location.geo2.DistanceCalculator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelRepositoryFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // EventMarker fills the timeDiffCalculator slot; resolution throws if any of the four
        // types lacks a definition.
        return RegionChangeDetector(
            distanceCalculator = scope.get<DistanceCalculator>(),
            timeDiffCalculator = scope.get<EventMarker>(),
            currentTimeProvider = scope.get<TimeSource>(),
            reverseGeocoder = scope.get<ReverseGeocoder>()
        )
    }
}
