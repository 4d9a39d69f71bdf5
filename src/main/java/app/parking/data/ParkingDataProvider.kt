/*
 * Fetches and parses a parking list off the caller's thread. fetchParkingList switches to the
 * dispatcher, Dispatchers.IO by default, and runs a ParkingPaymentRepository built from this
 * provider and the caller's request function. The repository parses with this provider's Gson.
 */
package app.parking.data

import app.parking.data.http.HttpMethod
import com.google.gson.Gson
import com.miroza.ptandroid.parkingdataprovider.data.Parking
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParkingDataProvider(
	private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
)
{
	/**
	 * Gson instance that ParkingPaymentRepository reads through provider.client to parse
	 * responses.
	 */
	val client: Gson = Gson()

	/** Downloads and parses the parking list through request, on this provider's dispatcher. */
	suspend fun fetchParkingList(request: suspend (HttpMethod, String, Map<String, String>) -> String): List<Parking> =
		withContext(dispatcher) { ParkingPaymentRepository(this@ParkingDataProvider, request)() }
}
