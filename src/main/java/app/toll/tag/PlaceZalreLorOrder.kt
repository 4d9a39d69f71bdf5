package app.toll.tag

import app.util.AppExtensions.toRecoverable
import app.mapper.toPlacedZalreLorOrder
import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import app.toll.order.ZalreLorOrderInfo

class PlaceZalreLorOrder constructor(private val vehicleService: VehicleApi) {
    suspend fun placeZalreLorOrder(order: ZalreLorOrderInfo): PlacedZalreLorOrder {
        try {
            // Only VolleyErrorException is converted; exceptions raised while mapping the response
            // to PlacedZalreLorOrder propagate as they are.
            return vehicleService.createTransponderOrder(order).toPlacedZalreLorOrder()
        } catch (e: VolleyErrorException) {
            throw PlaceZalreLorOrderException(e.volleyError.toRecoverable(true))
        }
    }
}
