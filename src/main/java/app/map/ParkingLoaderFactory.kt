package app.map

import app.map.parking.LoadMapParking
import app.parking2.ParkingDataRepository

/**
 * Builds LoadMapParking, passing p1.get's result for the ParkingDataRepository class key as
 * parkingRepository.
 */
object ParkingLoaderFactory : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> LoadMapParking) {
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters,
    ): LoadMapParking {

        return LoadMapParking(
            parkingRepository = p1.get(ParkingDataRepository::class, null, null)
        )
    }

}
