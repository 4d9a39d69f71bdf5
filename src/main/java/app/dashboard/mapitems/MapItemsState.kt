/*
 * Describes which map items to load. Each state carries its filters and fixes its MapMode.
 */
package app.dashboard.mapitems

import app.map.gasstation.Brand
import app.map.gasstation.FuelType
import app.map.parking.ParkingAmenity

sealed class MapItemsState(val mode: MapMode) {

    data class Parkings(
        val selectedParkingOptions: List<ParkingAmenity>,
    ) : MapItemsState(MapMode.PARKING)

    data class GasStations (
        val selectedFuelTypes: List<FuelType>,
        val selectedBrandTypes: List<Brand>
    ) : MapItemsState(MapMode.GAS)

    class TollsMode : MapItemsState(MapMode.TOLLS) {
        companion object {
            /**
             * Tolls requests must use this shared instance, because the view model matches it by
             * identity.
             */
            val instance: TollsMode = TollsMode()
        }
    }
}
