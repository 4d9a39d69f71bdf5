/*
 * Koin definition that builds a GpsAndPermissionCheck from two scope-resolved dependencies,
 * ignoring the definition parameters.
 */
package app.di3

import app.geofence.update.FuelStationLocalSource
import app.geofence.update.GpsAndPermissionCheck
import app.geofence.update.LocationPermissionDetector
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelServiceFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The FuelStationLocalSource binding is what fills the gpsStateDetector slot, resolved
        // before the permission detector.
        return GpsAndPermissionCheck(
            gpsStateDetector = scope.get<FuelStationLocalSource>(),
            permissionDetector = scope.get<LocationPermissionDetector>()
        )
    }
}
