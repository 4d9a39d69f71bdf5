/*
 * Relays a map point picked in a toll price row to the holder's route listener, if one is set.
 */
package app.ixbevia.routes

import com.google.android.gms.maps.model.LatLng
import app.toll.adapter.TollPriceAdapter

class MapLocationListener(private val holder: RouteViewHolder) : TollPriceAdapter.OnPriceLocationListener {
    override fun onMapPointSelected(point: LatLng) {
        holder.listener?.onMapLocationPicked(point)
    }
}
