/*
 * Loads payable parkings behind the gas and parking flag. When it is on, an IO coroutine refreshes
 * parking data if needed and then posts the repository's list.
 */
package app.core.main.domain.parking

import androidx.lifecycle.MutableLiveData
import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource
import app.parking.ParkingDataViewModel
import app.parking2.ParkingDataRepository
import com.miroza.ptandroid.parkingdataprovider.data.Parking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The parking places that can be paid, downloaded and loaded only while the gas and parking feature is on. */
class ParkingPaymentHolder(private val config: RemoteConfigSource, private val repository: ParkingDataRepository, private val parkingData: ParkingDataViewModel) {
    val parkings = MutableLiveData<List<Parking>>()

    fun loadIfEnabled() {
        // Read on every call. While it is off, parkings is never set.
        if (config.getBoolean(RemoteConfigKey.GAS_PARKING_FEATURE_ENABLED)) {
            // A new scope on each call that is not tied to any lifecycle. postValue is used
            // because this runs off the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                parkingData.updateParkingDataIfNeeded()
                parkings.postValue(repository.fetchParkingList())
            }
        }
    }
}
