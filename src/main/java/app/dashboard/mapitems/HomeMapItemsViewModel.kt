/*
 * Loads the map items for whichever MapItemsState is posted to modeInput, and tracks the selected
 * gas station or parking. Each new state starts a loader through switchMap, which emits
 * Result.Empty and then Result.Success. The latest finished result is cached, and selectItemById
 * looks ids up in that cache. Distance jobs post their results into the gas and parking distance
 * fields.
 */
package app.dashboard.mapitems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import app.dashboard.modules.Result
import app.domain.settings.RemoteConfigSource
import app.location.geo2.DistanceCalculator
import app.map.gasstation.LoadMapGasStations
import app.map.gasstation.MapItemGasStation
import app.map.parking.LoadMapParking
import app.map.parking.MapItemParking
import j.a.a.v1.tolls.LoadMapTolls

/**
 * View model holding the items shown on the home map and the selected item
 */
class HomeMapItemsViewModel(
    private val loadMapTolls: LoadMapTolls,
    loadMapParking: LoadMapParking,
    loadMapGasStations: LoadMapGasStations,
    val distanceCalculator: DistanceCalculator,
    private val featureResolver: RemoteConfigSource): ViewModel() {

    private var selectedItems: MapItems? = null


    fun currentMode() = modeInput.value

    val modeInput: MutableLiveData<MapItemsState> = MutableLiveData()
    val mapItemsModeState: LiveData<Result<MapItems>> = Transformations.switchMap(modeInput) { newMapMode ->

        liveData<Result<MapItems>> {
            emit(Result.Empty)

            val items: MapItems = when(newMapMode) {
                is MapItemsState.Parkings -> MapItems.Parkings(loadMapParking(newMapMode.selectedParkingOptions))
                is MapItemsState.GasStations -> MapItems.GasStations(loadMapGasStations(newMapMode.selectedFuelTypes, newMapMode.selectedBrandTypes))
                // Only the shared TollsMode.instance matches here, because TollsMode has no
                // data-class equality; any other TollsMode object falls to the else branch and
                // throws.
                MapItemsState.TollsMode.instance -> loadMapTolls(false).let {
                    MapItems.Tolls(it)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Caches the result only if this state is still current, so a load that finishes after
            // the mode changed cannot replace the items selectItemById searches.
            if (modeInput.value == newMapMode) selectedItems = items
            emit(Result.Success(items))
        }
    }



    /** Selected items **/

    val selectedGasStation = MutableLiveData<MapItemGasStation?>(null)
    val selectedGasStationLive: LiveData<MapItemGasStation?> = selectedGasStation


    val selectedParking = MutableLiveData<MapItemParking?>(null)
    val selectedParkingLive: LiveData<MapItemParking?> = selectedParking



    /**
     * Holds the distance divided by 17 and the distance in miles, as posted by
     * GasStationDistanceJob; a distance of 1700 becomes (100, about 1.056).
     */
    val gasDistance = MutableLiveData<Pair<Long, Float>?>(null)
    val gasDistanceLive: LiveData<Pair<Long, Float>?> = gasDistance


    val parkingDistance = MutableLiveData<Pair<Long, Float>?>(null)
    val parkingDistanceLive: LiveData<Pair<Long, Float>?> = parkingDistance


    fun selectItemById(id: String?) {

        if (id == null) {
            selectedGasStation.value = null
            selectedParking.value = null
            return
        }
        // Asking again for the current selection returns early, so observers are not notified a
        // second time with the same value.
        if (selectedGasStation.value?.id == id || selectedParking.value?.id == id) return

        // Ids are searched only in the last cached load. A missing id sets that selection to null,
        // and a tolls load or no load at all leaves both selections unchanged.
        when (val items = this.selectedItems) {
            is MapItems.GasStations -> {
                selectedGasStation.value = items.gasStations.find { it.id == id }
            }
            is MapItems.Parkings -> {
                selectedParking.value = items.parkings.find { it.id == id }
            }
            else -> { return }
        }
    }

    /** The tolls loader, whose supported and express maps route estimates price against. */
    val tollPriceOptions: LoadMapTolls get() = loadMapTolls
    val featureFlags: RemoteConfigSource get() = featureResolver

    companion object
}
