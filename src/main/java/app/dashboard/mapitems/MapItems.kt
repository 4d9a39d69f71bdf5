/*
 * Results of one map load, one subclass per item kind; selectItemById matches on these to find
 * items by id.
 */
package app.dashboard.mapitems

import com.miroza.ptandroid.models.Toll

import app.map.gasstation.MapItemGasStation
import app.map.parking.MapItemParking

sealed class MapItems {
    data class Parkings(val parkings: List<MapItemParking>) : MapItems()
    data class GasStations(val gasStations: List<MapItemGasStation>) : MapItems()
    data class Tolls(val tolls: List<Toll>) : MapItems()
}
