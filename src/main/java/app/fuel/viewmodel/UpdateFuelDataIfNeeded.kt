/*
 * Downloads stations and inserts them into the repository; an Exception from either step is caught
 * and not rethrown.
 */
package app.fuel.viewmodel

import j.a.a.gasstation.GetGasStationsRequest
import kotlinx.coroutines.withContext

suspend fun FuelDataViewModel.updateFuelDataIfNeeded() {
    try {
        // Only the request runs on the provider's dispatcher; the insertion resumes on the
        // caller's context.
        val gasStations = withContext(gasStationProvider.dispatcher) {
            GetGasStationsRequest(
                provider = gasStationProvider,
                client = gasStationRequestExecutor,
            ).execute()
        }

        fuelDataRepository.insertFuelStations(gasStations)
    } catch (i: Exception) {
        val r = "Fuel data downloading failed: ${i.printStackTrace()}"
    }
}
