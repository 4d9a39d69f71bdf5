/*
 * Shows a list of routes in a RecyclerView and turns taps on a route, a route point or a picked
 * map location into map events posted to TripPlannerViewModel. Routes arrive through showRoutes,
 * and the current list is saved under "route_id" so onViewCreated can show it again after
 * recreation. showRoutes uses the lateinit routesRecyclerView, so it must run only after
 * onViewCreated has looked that view up.
 */
package com.miroza.ptandroid.ui.tripplanner

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.miroza.ptandroid.R
import app.dialog2.BaseFragment
import com.miroza.ptandroid.models.Route
import app.bralanix.TripPlannerViewModel
import app.ixbevia.routes.RouteAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class TripPlannerDetailsFragment  : BaseFragment()  {

    private val viewModel : TripPlannerViewModel by viewModel()

    lateinit var routesRecyclerView: RecyclerView
    /**
     * Stays null until showRoutes first runs, and while it is null onSaveInstanceState saves no
     * list.
     */
    private var routeAdapter: RouteAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.toll_details_fragment, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        routeAdapter?.let {
            outState.putParcelableArrayList("route_id",
                it.routes as ArrayList<out Parcelable>
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        routesRecyclerView = view.findViewById(R.id.route_details_recycler_view)
        // A saved bundle exists only when the fragment is recreated; without a "route_id" entry
        // the list stays empty until showRoutes is called.
        savedInstanceState?.let {
            val routeData = it.getParcelableArrayList<Route>("route_id")
            routeData?.let {
                showRoutes(it)
            }
        }
    }

    fun showRoutes(routes: List<Route>) {
        routes.size
        // Each call replaces the adapter and its listener, and each callback wraps its argument
        // unchanged in one MapEvent subtype, so a tapped route id becomes
        // RouteClickEvent(routeId).
        routeAdapter = RouteAdapter(routes, object : RouteAdapter.RouteListener {
            override fun onRouteClicked(routeId: String) {
                viewModel.postMapEvent(TripPlannerViewModel.MapEvent.RouteClickEvent(routeId))
            }
            override fun onLocationClicked(position: LatLng) {
                viewModel.postMapEvent(TripPlannerViewModel.MapEvent.RoutePointClickEvent(position))
          }

            override fun onMapLocationPicked(position: LatLng) {
                viewModel.postMapEvent(TripPlannerViewModel.MapEvent.RouteTollClickEvent(position))
            }
        })
        routesRecyclerView.adapter = routeAdapter

    }
}
