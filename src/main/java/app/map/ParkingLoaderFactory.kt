package app.map

import app.map.parking.LoadMapParking
import app.parking2.ParkingDataRepository

/**
 * Builds LoadMapParking, passing p1.a's result for the ParkingDataRepository class key as
 * parkingRepository.
 */
object ParkingLoaderFactory : ((x.b.c.p.a, x.b.c.m.a) -> LoadMapParking) {
    override fun invoke(
        p1: x.b.c.p.a,
        p2: x.b.c.m.a,
    ): LoadMapParking {

        return LoadMapParking(
            parkingRepository = p1.a(ParkingDataRepository::class, null, null)
        )
    }

}
