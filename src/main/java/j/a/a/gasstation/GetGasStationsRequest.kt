/*
 * Fetches gas stations through an injected suspend HTTP function and parses the body with the
 * provider's Gson into a GasStationResponse.
 */
package j.a.a.gasstation

import j.a.a.gasstation.http.HttpMethod
import com.miroza.ptandroid.gsdataprovider.data.GasStation
import com.miroza.ptandroid.gsdataprovider.data.GasStationResponse

class GetGasStationsRequest(
    private val provider: GasStationProvider,
    private val client: suspend (HttpMethod, String, Map<String, String>) -> String
) {
    suspend fun execute(): List<GasStation> {
        val url = ""

        // The returned String goes to Gson unchanged. Exceptions thrown by client, or by Gson on
        // malformed JSON, reach the caller.
        val response = client(HttpMethod.GET, url, emptyMap())

        // A missing response or station list yields an empty list
        val gasStations = provider.gson.fromJson(response, GasStationResponse::class.java)?.gasStations ?: emptyList()
        return gasStations
    }
}
