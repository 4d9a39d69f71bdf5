package app.parking.data

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ParkingDataProvider(
	private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
)
{
	/**
	 * Gson is thread-safe, so one shared instance serves every parse.
	 */
	val client: Gson = Gson()
}
