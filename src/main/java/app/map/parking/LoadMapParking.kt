/*
 * Fetches parking entries, keeps those offering at least one requested amenity, and converts each
 * to a MapItemParking.
 */
package app.map.parking

import app.parking2.ParkingDataRepository

class LoadMapParking(
    private val parkingRepository: ParkingDataRepository,
) {

    suspend operator fun invoke(amenities: List<ParkingAmenity>): List<MapItemParking> {
        return parkingRepository.fetchParkingList().filter {
            // One match suffices: [Covered, Lighted] keeps a lot listing only "Lighted"; an empty
            // amenities list keeps nothing.
            amenities.any { amenity -> it.amenities.contains(amenity.name) }
        }.map { parkingEntity ->
            MapItemParking(
                parkingEntity.id,
                parkingEntity.name,
                parkingEntity.address,
                parkingEntity.latitude,
                parkingEntity.longitude,
                parkingEntity.price,
                parkingEntity.fee,
                parkingEntity.amenities,
            )
        }
    }
}
