/*
 * Holds gas stations and fuel receipts in two in-memory lists kept only for this instance's
 * lifetime. Station calls and receipt reads run on the default dispatcher; addReceipt appends on
 * the caller's context.
 */
package app.fuel.repository.impl

import app.di3.AppDispatchers
import app.fuel.repository.FuelDataRepository
import app.fuel.model.FuelReceipt
import com.miroza.ptandroid.gsdataprovider.data.GasStation
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FuelDataRepositoryImpl(private val coroutineDispatchers: AppDispatchers) : FuelDataRepository {
    // In-memory storage
    private val stations = mutableListOf<GasStation>()
    private val receipts = mutableListOf<FuelReceipt>()

    override suspend fun addReceipt(receipt: FuelReceipt) {
        receipts.add(receipt)
    }

    override suspend fun getFuelStationById(id: String): GasStation? {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            delay(500) // fixed wait before reading
            // find returns the first match, so with duplicate ids the earliest inserted station
            // wins; null when none match.
            stations.find { it.id == id }
        }
    }

    override suspend fun insertFuelStations(stations: List<GasStation>) {
        withContext(coroutineDispatchers.defaultDispatcher) {
            // Qualified because the parameter shadows the field; stations are appended as given,
            // with no duplicate check.
            this@FuelDataRepositoryImpl.stations.addAll(stations)
        }
    }

    override suspend fun getFuelStations(): List<GasStation> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            delay(500) // fixed wait before reading
            stations
        }
    }

    override suspend fun getFuelReceipts(): List<FuelReceipt> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            receipts
        }
    }
}
