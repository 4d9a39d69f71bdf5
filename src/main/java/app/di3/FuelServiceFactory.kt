package app.di3

import app.geofence.update.FuelStationLocalSource
import app.geofence.update.GpsAndPermissionCheck
import app.geofence.update.LocationPermissionDetector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FuelServiceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Both dependencies must already be resolvable in the scope, otherwise get throws before
        // the check is built.
        return GpsAndPermissionCheck(
            fuelStationLocalSource = scope.get<FuelStationLocalSource>(),
            permissionDetector = scope.get<LocationPermissionDetector>()
        )
    }
}
