/*
 * Passes a tap on a route's start point to the holder's listener as the route's start location.
 */
package app.ixbevia.routes

import android.view.View
import com.miroza.ptandroid.models.Route

class StartLocationClickListener(private val holder: RouteViewHolder, private val route: Route): View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener?.onLocationClicked(route.startLocation)
    }
}
