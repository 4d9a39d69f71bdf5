/*
 * Koin definition that builds TripLocationsGeocodingViewModel from the scope's LocationGeocoder
 * and StringResolver. Definition parameters are not read, so both must already be bound.
 */
package app.dashboard.modules

import app.location.geocode.LocationGeocoder
import app.trip.geocoding.TripLocationsGeocodingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import resources.StringResolver

object CardDefinition : (Scope, DefinitionParameters) -> TripLocationsGeocodingViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TripLocationsGeocodingViewModel {
        return TripLocationsGeocodingViewModel(scope.get<LocationGeocoder>(), scope.get<StringResolver>())
    }
}
