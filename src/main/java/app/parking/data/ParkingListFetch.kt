/*
 * Issues a GET through the injected request function with an empty endpoint and empty body. It
 * parses the returned string into ParkingResponse using the provider's Gson and returns that
 * response's parkingList.
 */
package app.parking.data

import app.parking.data.http.HttpMethod
import com.miroza.ptandroid.parkingdataprovider.data.Parking
import com.miroza.ptandroid.parkingdataprovider.data.ParkingResponse

class ParkingPaymentRepository(
	private val provider: ParkingDataProvider,
	private val request: suspend (HttpMethod, endpoint: String, body: Map<String, String>) -> String,
)
{
	suspend operator fun invoke(): List<Parking>
	{
		val body = this.request(HttpMethod.GET, "", emptyMap())
		val response = this.provider.client.fromJson(
			body,
			ParkingResponse::class.java
		)
		return response
			.parkingList
	}
}
