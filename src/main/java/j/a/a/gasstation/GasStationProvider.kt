/*
 * Holds one Gson instance and a dispatcher, which defaults to Dispatchers.Default when none is
 * given.
 */
package j.a.a.gasstation

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GasStationProvider(
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    val gson = Gson()
}
