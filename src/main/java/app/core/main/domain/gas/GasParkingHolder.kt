/*
 * Loads gas stations behind a remote-config flag. When the flag is on, an IO coroutine refreshes
 * fuel data if needed and then posts the repository's list.
 */
package app.core.main.domain.gas

import androidx.lifecycle.MutableLiveData
import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource
import app.fuel.repository.FuelDataRepository
import app.fuel.viewmodel.FuelDataViewModel
import app.fuel.viewmodel.updateFuelDataIfNeeded
import com.miroza.ptandroid.gsdataprovider.data.GasStation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The gas stations, downloaded and loaded only while the gas and parking feature is on. */
class GasParkingHolder(private val config: RemoteConfigSource, private val repository: FuelDataRepository, private val fuelData: FuelDataViewModel) {
    val gasStations = MutableLiveData<List<GasStation>>()

    fun loadIfEnabled() {
        // The flag is read on every call. While it is off, gasStations is never set.
        if (config.getBoolean(RemoteConfigKey.GAS_PARKING_FEATURE_ENABLED)) {
            // Each call starts a new scope that is not tied to any lifecycle. postValue is needed
            // because this runs off the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                fuelData.updateFuelDataIfNeeded()
                // Read after the update, so the list comes from the refreshed data.
                gasStations.postValue(repository.getFuelStations())
            }
        }
    }
}
