/*
 * Suspending contract for storing and reading gas stations and fuel receipts; a station lookup by
 * id yields null when none matches.
 */
package app.fuel.repository

import app.fuel.model.FuelReceipt
import com.miroza.ptandroid.gsdataprovider.data.GasStation

interface FuelDataRepository {
    suspend fun addReceipt(receipt: FuelReceipt)
    suspend fun getFuelStationById(id: String): GasStation?
    suspend fun insertFuelStations(stations: List<GasStation>)
    suspend fun getFuelStations(): List<GasStation>
    suspend fun getFuelReceipts(): List<FuelReceipt>
}
