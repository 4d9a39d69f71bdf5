/*
 * Holds what updateFuelDataIfNeeded uses: a provider and a suspend request executor for
 * downloading stations, and the repository that stores them.
 */
package app.fuel.viewmodel

import app.domain.settings.RemoteConfigSource
import app.fuel.repository.FuelDataRepository
import j.a.a.gasstation.GasStationProvider
import j.a.a.gasstation.http.HttpMethod
import androidx.lifecycle.ViewModel

class FuelDataViewModel(
    val fuelDataRepository: FuelDataRepository,
    val gasStationRequestExecutor: suspend (HttpMethod, String, Map<String, String>) -> String,
    private val featureResolver: RemoteConfigSource,
    val gasStationProvider: GasStationProvider,
) : ViewModel() {

    companion object
}
