/*
 * Fetches all fuel stations, keeps those matching both a requested fuel type and a requested
 * brand, and converts each into a MapItemGasStation.
 */
package app.map.gasstation

import app.fuel.repository.FuelDataRepository

class LoadMapGasStations(
    private val gasStationRepository: FuelDataRepository,
) {

    suspend operator fun invoke(fuelType: List<FuelType>, brands: List<Brand>): List<MapItemGasStation> {
        return gasStationRepository.getFuelStations().filter {
            // Matching compares enum names exactly, so brands [Shell] keeps brand "Shell" but not
            // "shell"; an empty list in either filter drops every station.
            fuelType.map { type -> type.name }.contains(it.fuelType) &&
                brands.map { type -> type.name }.contains(it.brand)
        }.map { gasStationEntity ->
            MapItemGasStation(
                gasStationEntity.id,
                gasStationEntity.name,
                gasStationEntity.address,
                gasStationEntity.logo,
                gasStationEntity.brand,
                gasStationEntity.latitude,
                gasStationEntity.longitude,
                gasStationEntity.price,
                gasStationEntity.fee,
                gasStationEntity.fuelType,
            )
        }
    }
}
