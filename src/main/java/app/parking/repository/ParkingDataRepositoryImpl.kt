/*
 * Keeps parking spots and receipts in two in-memory lists that last only as long as this object,
 * and runs each operation on the default dispatcher from AppDispatchers.
 */
package app.parking.repository

import app.di3.AppDispatchers
import app.parking.model.ParkingReceipt
import app.parking2.ParkingDataRepository
import com.miroza.ptandroid.parkingdataprovider.data.Parking
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ParkingDataRepositoryImpl(
    private val coroutineDispatchers: AppDispatchers
) : ParkingDataRepository {

    private val parkingList = mutableListOf<Parking>()
    private val receipts = mutableListOf<ParkingReceipt>()

    override suspend fun getParkingReceipts(): List<ParkingReceipt> = withContext(
        coroutineDispatchers.defaultDispatcher
    ) {
        // The list itself is returned, not a copy, so later inserts show up in a list a caller
        // already holds.
        receipts
    }

    override suspend fun insertParkingReceipt(receipt: ParkingReceipt) {
        withContext(coroutineDispatchers.defaultDispatcher) {
            receipts += receipt
        }
    }

    override suspend fun fetchParkingList(): List<Parking> = withContext(coroutineDispatchers.defaultDispatcher) {
        // Artificial delay before returning the list
        delay(500)
        // Returns the backing list, like getParkingReceipts.
        parkingList
    }

    override suspend fun getParkingById(id: String): Parking? = withContext(coroutineDispatchers.defaultDispatcher) {
        // Returns the first spot with a matching id, or null when none matches.
        parkingList.find { id == it.id }
    }

    override suspend fun insertParkingList(parkingList: List<Parking>) {
        withContext(coroutineDispatchers.defaultDispatcher) {
            // Appends, so inserting the same list twice keeps both copies; the qualified name
            // picks the field over the parameter that shadows it.
            this@ParkingDataRepositoryImpl.parkingList += parkingList
        }
    }
}
