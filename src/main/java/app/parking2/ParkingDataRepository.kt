/*
 * Suspending contract for reading and storing parking receipts and parking spots, where lookup by
 * id returns null when no spot matches.
 */
package app.parking2

import app.parking.model.ParkingReceipt
import com.miroza.ptandroid.parkingdataprovider.data.Parking

interface ParkingDataRepository {
    suspend fun getParkingReceipts(): List<ParkingReceipt>
    suspend fun insertParkingReceipt(receipt: ParkingReceipt)
    suspend fun fetchParkingList(): List<Parking>
    suspend fun getParkingById(id: String): Parking?

    suspend fun insertParkingList(parkingList: List<Parking>)
}
