/*
 * Runs a map screen where the user enters a start and an end address, gets toll routes drawn and
 * priced, and switches the map between tolls, gas and parking modes. Typed text goes to Places
 * autocomplete. Geocoding results come back through showResult, which sets startLatLng and
 * endLatLng and draws the trip markers. The estimate button calls calculateTolls, which asks
 * TripPlannerViewModel for routes. The routes list, selectedRouteId and showUnsupportedTolls are
 * shared state that clearRoutes, onResume and polyline clicks all read or change. The lifecycle
 * order matters: onAttach creates the map helper before onCreateView wires it and calls initMap,
 * onMapReady registers most observers, and each start/resume registration is undone in stop, pause
 * or destroy-view.
 */
package app.map.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.lifecycle.Observer
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.libraries.places.compat.Places
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.location.base.ServerUrls
import com.miroza.ptandroid.R
import app.toll.adapter.StringListAdapter
import app.domain.settings.RemoteConfigKey as FeatureFlag
import com.miroza.ptandroid.databinding.FragmentMapBinding
import app.dialog2.BaseFragment
import app.dialog2.ConfigurableBuilder
import app.geofence.update.GpsAndPermissionCheck as LocationSettingsViewModel
import app.vehicle.user.VehicleGrouper
import com.miroza.ptandroid.extensions.collapseToZeroPeekHeight
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import com.miroza.ptandroid.extensions.hideKeyboard
import com.miroza.ptandroid.extensions.lifecycle
import com.miroza.ptandroid.extensions.regionRulesSlug
import app.util.AppExtensions.requireBinding
import app.util.AppExtensions.setViewEnabled
import com.miroza.ptandroid.extensions.showCollapsed
import com.miroza.ptandroid.extensions.showToast
import app.util.AppExtensions.getTypeface
import app.request.FontType
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import com.miroza.ptandroid.map.dashboard.mapmode.MapModeSelector
import app.dashboard.filter.PaymentCardView as PaymentCardPresenter
import app.dashboard.filter.fuel.FuelFilterDialog
import j.a.a.a.p.b0.d.parkingfilter.ParkingFilterDialog
import app.vehicle.list.VehicleAdapter
import app.parking.timepicker.BackPressCallback as ParkingBackPressedCallback
import app.parking.timepicker.TripEditorView as ParkingInfoPanel
import app.ixbevia.routes.ScrollToTopRunnable
import app.adapter.WebDialogBuilder as WebContentPresenter
import com.miroza.ptandroid.models.Route
import com.miroza.ptandroid.models.TollPriceObject
import com.miroza.ptandroid.models.Vehicle
import app.dashboard.modules.Result as OperationState
import app.dashboard.mapitems.MapItems
import app.dashboard.mapitems.MapItemsState
import app.dashboard.mapitems.HomeMapItemsViewModel as MapItemsViewModel
import app.dashboard.mapitems.MapMode
import app.dashboard.mapitems.FilterViewModel as MapModeViewModel
import app.location.permission.LocationViewModel
import app.parking.ParkingDataViewModel
import region.state.UserLocationGeocodeViewModel as RouteModeViewModel
import app.trip.geocoding.TripLocationsAnalytics as TripAnalyticsViewModel
import app.trip.geocoding.TripLocationGeocodingResult
import app.trip.geocoding.TripLocationsGeocodingObserver
import app.trip.geocoding.TripLocationsGeocodingView
import app.trip.geocoding.TripLocationsGeocodingViewModel
import app.trip.geocoding.PlayerViewModel as TripModeViewModel
import app.map.ui.MapController as MapViewHelper
import app.bralanix.TripPlannerViewModel
import com.miroza.ptandroid.ui.dashboard.vehicle.drawer.DashboardVehiclesDrawerView
import com.miroza.ptandroid.ui.tripplanner.TripPlannerDetailsFragment
import app.notification.UserSession as User
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TripPlannerFragment : BaseFragment(), OnMapReadyCallback, View.OnClickListener,
    TripLocationsGeocodingView, ConfigurableBuilder<FragmentMapBinding> {

    /**
     * Filled from a string resource in onCreateView and null before then. showRecentSearches puts
     * it at the top of the recent list, and isCurrentLocationText compares typed text against it.
     */
    var currentLocationText: String? = null
    /**
     * Receives the new card after addCardLauncher returns RESULT_OK. It is set to null in
     * onDestroyView, so a late result reaches nothing through the safe call.
     */
    var paymentCardPresenter: PaymentCardPresenter? = null
    /**
     * Created in onViewCreated. It is added to the activity's back dispatcher in onResume, removed
     * in onPause and dropped in onDestroyView, so it only takes back presses while the fragment is
     * resumed.
     */
    var parkingBackPressedCallback: OnBackPressedCallback? = null
    /**
     * Rebuilt on every showRecentSearches call and installed on the address suggestions list.
     */
    var routesAdapter: ArrayAdapter<String>? = null
    /**
     * Looked up from the child fragment manager in onCreateView. It shows the route list and is
     * scrolled to the top when the route sheet collapses, and it is cleared in onDestroyView.
     */
    var detailsFragment: TripPlannerDetailsFragment? = null
    /**
     * The trip endpoints. showResult sets them, swapLocations swaps them, and clearRoutes clears
     * them on request. They are saved in onSaveInstanceState and read back in onViewStateRestored.
     * Both must be non-null for the directions and estimate buttons to show and for calculateTolls
     * to fetch.
     */
    var startLatLng: LatLng? = null
    var endLatLng: LatLng? = null
    /**
     * Swapped together with the coordinates in swapLocations so the text and the points stay
     * paired.
     */
    var startAddressText: String? = null
    var endAddressText: String? = null
    var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Created in onViewCreated; it opens the region rules page from the region rules button.
     */
    lateinit var webContentPresenter: WebContentPresenter
    /**
     * Both sheet behaviors are assigned in onCreateView. Any call that touches them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vehiclesListBottomSheetBehavior: BottomSheetBehavior<DashboardVehiclesDrawerView>
    lateinit var routeDetailsBottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Created in onAttach from the child fragment manager, so it already exists when onCreateView
     * sets its callbacks and calls initMap. onDestroyView detaches those callbacks again.
     */
    lateinit var mapViewHelper: MapViewHelper

    /**
     * Owns the FragmentMapBinding. requireBinding and withBinding expect a live view, while
     * useBinding, reached through getBindingOrNull, tolerates a missing one.
     */
    val bindingHolder = FragmentViewBindingHolderImpl<FragmentMapBinding>()

    /** The region whose parking button is shown, as the region observers last set it. */
    var pendingText: String? = null

    val mapModeSelector: MapModeSelector by inject()
    val tripAnalyticsViewModel: TripAnalyticsViewModel by viewModel()
    val geocodingViewModel: TripLocationsGeocodingViewModel by viewModel()
    val locationViewModel: LocationViewModel by viewModel()
    val routeModeViewModel: RouteModeViewModel by viewModel()
    val tripModeViewModel: TripModeViewModel by viewModel()
    val tripPlannerViewModel: TripPlannerViewModel by viewModel()
    val mapItemsViewModel: MapItemsViewModel by viewModel()
    /**
     * Resolved lazily on first access through FragmentAdsLazy instead of the viewModel() delegate
     * used by the neighbouring properties.
     */
    val mapModeViewModel: MapModeViewModel by lazy(FragmentAdsLazy(this, null, null))
    val parkingViewModel: ParkingDataViewModel by viewModel()
    val locationSettingsViewModel: LocationSettingsViewModel by inject()

    /**
     * Every assignment calls rebindLocationFab, even one that repeats the old value. That method
     * re-reads availability itself instead of using the new value. The field is set in
     * onViewCreated and on each location mode broadcast, and reset to null in onDestroyView.
     * updateFabsForMode only treats an exact true as available.
     */
    var locationServicesAvailabilityStatus: Boolean? by Delegates.observable<Boolean?>(null) { _, _, _ ->
        rebindLocationFab()
    }

    /**
     * Bound to the root view in onCreateView and released in onDestroyView. Its search watcher is
     * attached in onStart and detached in onStop.
     */
    val parkingPanel = ParkingInfoPanel()

    /**
     * Registered as a property initializer, so it exists before the fragment is started, as the
     * result API requires. On RESULT_OK the card is read from the user session and asserted
     * non-null before it is handed to the presenter.
     */
    val addCardLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val card = User.Instance.userCard
                paymentCardPresenter?.onCardAdded(card!!)
            }
        }

    /**
     * Id of the highlighted route polyline; an empty string matches no route. onResume rewrites it
     * to the new polyline id when routes are redrawn.
     */
    var selectedRouteId: String = ""
    /**
     * Backing list for both recent-search adapters, replaced on each showRecentSearches call.
     */
    var recentSearches: List<String> = ArrayList()
    /**
     * Mirrors the header checkbox. It is passed to marker visibility updates and to route price
     * calculation.
     */
    var showUnsupportedTolls = true
    /**
     * Routes from the last fetch. Each route id is kept equal to its polyline id so polyline
     * clicks can find the route. calculateTolls resets the toll price lists, and clearRoutes
     * empties the list.
     */
    var routes: MutableList<Route> = ArrayList()

    /**
     * Shared by the mode selector dialog and the modeLive observer. It pushes the mode to both
     * view models, adjusts the search button, and shows the parking info panel only for PARKING;
     * every other mode hides it.
     */
    val onModeSelected: (MapMode) -> Unit = { newMode ->
        mapItemsViewModel.onMapModeChanged(newMode)
        mapModeViewModel.setMapMode(newMode)
        updateSearchButton(newMode)
        parkingPanel.setMode(
            if (newMode == MapMode.PARKING) ParkingInfoPanel.Mode.INFO else ParkingInfoPanel.Mode.HIDE
        )
    }

    /**
     * Added in onResume and removed in onPause. On collapse it posts the scroll-to-top to the
     * details recycler, so the scroll runs on a later frame instead of inside the state change
     * callback.
     */
    val routeDetailsBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    val details = detailsFragment
                    if (details != null) {
                        details.routesRecyclerView.post(ScrollToTopRunnable(details))
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. On a location mode change it
     * re-reads availability, and the assignment refreshes the location button through the
     * observable delegate.
     */
    val locationModeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("android.location.MODE_CHANGED" == intent.action) {
                locationServicesAvailabilityStatus = locationSettingsViewModel.isLocationAvailable()
            }
        }
    }

    /**
     * Reacts only while its own field has focus. Text set from code into an unfocused field, as
     * clearRoutes and swapLocations do, starts no search. The watcher is added in onStart and
     * removed in onStop.
     */
    val startingAddressWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (requireBinding().tripPlannerTopHeader.startingAddressInput.isFocused) {
                searchAddressSuggestions(s)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // no-op
        }
    }

    /**
     * Same focus rule as the start watcher, applied to the destination field.
     */
    val endingAddressWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (requireBinding().tripPlannerTopHeader.endingAddressInput.isFocused) {
                searchAddressSuggestions(s)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // no-op
        }
    }

    /**
     * Shows the vehicles drawer collapsed at the peek height from the dimension resource.
     */
    fun showVehiclesListCollapsed() {
        vehiclesListBottomSheetBehavior.showCollapsed(resources.getDimensionPixelSize(R.dimen.bottom_vehicles_list_view_peek_height))
    }

    /**
     * Two or more characters start a Places autocomplete query limited to the helper's bounds,
     * with results going to AddressPredictionsListener. Zero or one character shows recent
     * searches instead, and null does nothing. For example, "a" shows the recent list, while "ab"
     * queries Places.
     */
    fun searchAddressSuggestions(editable: Editable?) {
        if (editable != null && editable.length > 1) {
            val geoDataClient = Places.getGeoDataClient(requireContext())
            val results = geoDataClient.getAutocompletePredictions(
                editable.toString(), mapViewHelper.autocompleteBounds(), null
            )
            results.addOnSuccessListener(AddressPredictionsListener(this))
            results.addOnFailureListener(AddressPredictionsFailureListener)
        } else if (editable != null) {
            showRecentSearches()
        }
    }

    /**
     * Same length rule as the address search, but predictions go to the parking listeners. onStart
     * installs it as the parking panel's search callback and onStop removes it.
     */
    fun searchParkingLocation(editable: Editable?) {
        if (editable != null && editable.length > 1) {
            val geoDataClient = Places.getGeoDataClient(requireContext())
            val results = geoDataClient.getAutocompletePredictions(
                editable.toString(), mapViewHelper.autocompleteBounds(), null
            )
            results.addOnSuccessListener(ParkingPredictionsListener(this))
            results.addOnFailureListener(ParkingPredictionsFailureListener)
        } else if (editable != null) {
            showRecentSearches()
        }
    }

    /**
     * Collapses the vehicles drawer to a zero peek height so nothing of it stays visible.
     */
    fun hideVehiclesList() {
        vehiclesListBottomSheetBehavior.collapseToZeroPeekHeight()
    }

    /**
     * Whole hours and the remaining minutes are computed; leftover seconds are dropped. 3725 s
     * gives 1 h and 62 % 60 = 2 min, so the hours format is used. 300 s gives 0 h and 5 min, so
     * only the minutes format is used. The results go to the callback instead of being returned.
     */
    fun formatDurationAndDistance(seconds: Long, distance: Float, onFormatted: (String, String) -> Unit) {
        val hours = TimeUnit.SECONDS.toHours(seconds)
        val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60L
        val time = if (hours > 0L) {
            getString(R.string.hours_minutes_format, hours.toString(), minutes.toString())
        } else {
            getString(R.string.minutes_format, minutes.toString())
        }
        val dist = getString(R.string.gas_parking_miles_format, distance)
        onFormatted(time, dist)
    }

    /**
     * The label is also data: RouteClickListener reads this text back as the axle value for price
     * calculation.
     */
    fun setAxlesLabel(label: String) {
        requireBinding().tripPlannerTopHeader.axlesLabel.text = label
    }

    /**
     * PARKING makes the button INVISIBLE, keeping its layout space. GAS makes it GONE. Null and
     * every other mode show it.
     */
    fun updateSearchButton(mode: MapMode?) {
        requireBinding().searchButton.visibility = when (mode) {
            MapMode.PARKING -> View.INVISIBLE
            MapMode.GAS -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Raises the location button to its trip margin before revealing the route sheet at its peek
     * height.
     */
    fun showRouteDetailsCollapsed() {
        setUserLocationMargin(resources.getDimensionPixelSize(R.dimen.trip_planner_user_fab_margin_bottom))
        routeDetailsBottomSheetBehavior.showCollapsed(resources.getDimensionPixelSize(R.dimen.bottom_route_details_view_peek_height))
    }

    /**
     * Does nothing while the fragment is hidden or being removed. Otherwise it shows or hides the
     * main content and the tolls progress view separately.
     */
    fun setMainContentVisibility(showContent: Boolean, showUpdatingProgress: Boolean) {
        if (isVisible && !isRemoving) {
            withBinding {
                mainContent.visibility = if (showContent) View.VISIBLE else View.GONE
                tollsUpdatingProgress.visibility = if (showUpdatingProgress) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * In tolls mode the filter button hides. The region rules button shows and extends only when
     * location status is exactly true, the current region's state code has rules, and trip mode is
     * off; the early return keeps it showing. Every other path hides it. In other modes the rules
     * button hides and the filter button shows.
     */
    fun updateFabsForMode(isTripModeOn: Boolean) {
        if (mapItemsViewModel.currentState() is MapItemsState.TollsMode) {
            requireBinding().filterButton.hide()
            if (locationServicesAvailabilityStatus == true) {
                val region = routeModeViewModel.region.value
                if (hasRegionRules(region?.stateCode) && !isTripModeOn) {
                    bindingHolder.useBinding {
                        regionRulesButton.show()
                        regionRulesButton.extend()
                    }
                    return
                }
            }
            hideRegionRulesButton()
        } else {
            hideRegionRulesButton()
            requireBinding().filterButton.show()
        }
    }

    /**
     * Uses the nullable binding, so a call with no view, as from the observable delegate during
     * teardown, changes nothing.
     */
    fun rebindLocationFab() {
        val isAvailable = locationSettingsViewModel.isLocationAvailable()
        getBindingOrNull(null)?.userLocationButton?.setViewEnabled(isAvailable)
    }

    fun resetTripPlannerState() {
        tripPlannerViewModel.cancelRouteRequests()
    }

    /**
     * Starts location updates only while the fragment is visible and not being removed.
     */
    fun setupLocation() {
        if (isVisible && !isRemoving) {
            locationViewModel.startLocationUpdates()
        }
    }

    /**
     * Runs when force is set or routes exist; for example, clearRoutes(false, true, true) with no
     * routes does nothing. It first calls resetTripPlannerState. In trip mode, marker visibility
     * goes back to the checkbox rule, otherwise all markers show. Then toll markers, polylines and
     * routes are removed and the sheet collapses. Finally the requested endpoints are cleared from
     * the map, the fields and the text inputs.
     */
    fun clearRoutes(force: Boolean, clearStartAddress: Boolean, clearEndAddress: Boolean) {
        if (force || routes.isNotEmpty()) {
            resetTripPlannerState()
            if (tripModeViewModel.isTripModeOn()) {
                mapViewHelper.updateMarkersVisibility(showUnsupportedTolls)
            } else {
                mapViewHelper.setVisibleMarkers(true)
            }
            mapViewHelper.clearTollMarkers()
            val helper = mapViewHelper
            // Each polyline is removed from the map before the list is cleared, so no drawn line
            // is left without a reference.
            for (polyline in helper.polylines) {
                polyline.remove()
            }
            helper.polylines.clear()
            routes.clear()
            showRouteDetails(false)

            mapViewHelper.clearStartEnd(clearStartAddress, clearEndAddress)
            // With either endpoint cleared, calculateTolls will not fetch until a new point
            // arrives.
            if (clearStartAddress) startLatLng = null
            if (clearEndAddress) endLatLng = null

            withBinding {
                // Losing either endpoint means there is no destination pair, so the directions
                // shortcut is hidden.
                if (clearStartAddress || clearEndAddress) {
                    tripPlannerTopHeader.directionsContainer.visibility = View.GONE
                }
                if (clearStartAddress) tripPlannerTopHeader.startingAddressInput.setText("")
                if (clearEndAddress) tripPlannerTopHeader.endingAddressInput.setText("")
                routeDetailsContainer.clearRoute.visibility = View.GONE
            }
        }
    }

    /**
     * Enables or disables the header controls together, such as while a route request is in
     * progress.
     */
    fun setTopHeaderEnabled(enabled: Boolean) {
        val header = requireBinding().tripPlannerTopHeader
        header.tripLocationSwapButton.isEnabled = enabled
        header.axlesContainer.isEnabled = enabled
        header.directionsContainer.isEnabled = enabled
        header.showUnsupportedTollsCheckbox.isEnabled = enabled
    }

    fun hideRegionRulesButton() {
        bindingHolder.useBinding { regionRulesButton.hide() }
    }

    /**
     * Nothing runs, not even observer registration, unless the fragment is visible and not being
     * removed. Restored endpoints are drawn first. The mode button, disabled in onCreateView, is
     * enabled only here. All observers use viewLifecycleOwner, so they end with the view.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap) {
        if (isVisible && !isRemoving) {
            startLatLng?.let { moveCameraToPoint(it, true) }
            endLatLng?.let { moveCameraToPoint(it, false) }
            requireBinding().changeMapModeButton.isEnabled = true

            setupLocation()
            tripPlannerViewModel.stateLive.observe(viewLifecycleOwner, TripStateObserver(this))
            parkingViewModel.searchResult.observe(viewLifecycleOwner, CameraMoveObserver(this))
            mapModeViewModel.modeLive.observe(viewLifecycleOwner, Observer(onModeSelected))
            tripPlannerViewModel.mapEvents.observe(viewLifecycleOwner, RouteSelectObserver(this))
            geocodingViewModel.resultLive.observe(viewLifecycleOwner, TripLocationsGeocodingObserver(this))

            tripModeViewModel.isTripModeOnLive.observe(viewLifecycleOwner) { isTripModeOn ->
                bindingHolder.withBinding(TripModeBindingUpdater(this, isTripModeOn))
            }

            // The search-visibility update applies only while the map is in PARKING mode.
            mapModeViewModel.tollStationsUpdatedState.observe(viewLifecycleOwner) { searchVisible ->
                if (mapModeViewModel.modeState.value == MapMode.PARKING) {
                    bindingHolder.withBinding(ParkingSearchBindingUpdater(this, searchVisible))
                }
            }

            User.Instance.vehiclesLiveData.observe(viewLifecycleOwner, VehiclesObserver())

            mapItemsViewModel.stateLive.observe(viewLifecycleOwner, Observer { state -> renderMapMode(state) })
        }
    }

    /**
     * Only Success states are rendered. Tolls data also shows the main content and hides the
     * updating progress. For any successful data, the buttons are refreshed for the current trip
     * mode and the items are drawn.
     */
    fun renderMapMode(state: OperationState<MapItems>) {
        if (state is OperationState.Success) {
            val mapItemsData = state.data
            if (mapItemsData is MapItems.Tolls) {
                setMainContentVisibility(true, false)
            }
            updateFabsForMode(tripModeViewModel.isTripModeOn())
            mapViewHelper.showMapItems(mapItemsData)
        }
    }

    /**
     * Lowers the location button to the medium margin and hides the route sheet to a zero peek
     * height.
     */
    fun adjustRouteDetailsPeek() {
        setUserLocationMargin(resources.getDimensionPixelSize(R.dimen.margin_medium))
        routeDetailsBottomSheetBehavior.collapseToZeroPeekHeight()
    }

    /**
     * The directions shortcut and the estimate button appear only when both endpoints are set.
     */
    fun updateDirectionsVisibility() {
        val shouldBeVisible = endLatLng != null && startLatLng != null
        requireBinding().tripPlannerTopHeader.directionsContainer.visibility =
            if (shouldBeVisible) View.VISIBLE else View.GONE
        requireBinding().estimateButton.visibility =
            if (shouldBeVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null state code, disabled region rules, or a state without a slug all return false.
     */
    fun hasRegionRules(state: String?): Boolean {
        if (state != null) {
            val user = User.Instance
            if (user.isRegionRulesEnabled() && user.regionRulesSlug(state) != null) {
                return true
            }
        }
        return false
    }

    /**
     * Wraps the current recentSearches list in the recent-search row layout.
     */
    fun createRecentSearchesAdapter(): ArrayAdapter<String> {
        return ArrayAdapter(requireContext(), R.layout.item_recent_search, R.id.recent_search_text, recentSearches)
    }

    /**
     * The analytics event is logged on every call, even when nothing is fetched. A fetch needs
     * both coordinates and both markers. Origin and destination come from the marker positions.
     * Existing routes lose their toll price lists first, so stale prices are not shown. With
     * hideTopHeader, the header gives way to the search button, which can bring it back in trip
     * mode.
     */
    fun calculateTolls(hideTopHeader: Boolean) {
        tripAnalyticsViewModel.analytics.logEvent("clicked_calculate_tolls")
        if (endLatLng != null && startLatLng != null) {
            val helper = mapViewHelper
            if (helper.startMarker != null && helper.endMarker != null) {
                if (hideTopHeader) {
                    requireBinding().tripPlannerTopHeader.root.visibility = View.GONE
                    requireBinding().searchButton.visibility = View.VISIBLE
                }
                requireBinding().estimateButton.visibility = View.GONE
                val origin = mapViewHelper.startMarker!!.position
                val destination = mapViewHelper.endMarker!!.position
                if (routes.isNotEmpty()) {
                    for (route in routes) {
                        route.tollPriceObjectList = null
                    }
                }
                tripPlannerViewModel.fetchRoutes(origin, destination, getString(R.string.google_maps_key))
            }
        }
    }

    /**
     * Writing the current value back re-notifies LiveData observers even though it is unchanged. A
     * null state is initialized to TollsMode.
     */
    fun refreshMapItemsState() {
        val viewModel = mapItemsViewModel
        if (viewModel.mapItemsState.value != null) {
            val state = viewModel.mapItemsState
            state.value = state.value
        } else {
            viewModel.mapItemsState.value = MapItemsState.TollsMode.instance
        }
    }

    /**
     * Puts the screen back in its idle state after a route attempt: progress hidden, header
     * enabled, sheet hidden, buttons re-evaluated.
     */
    fun resetRouteDetails() {
        hideProgress()
        setTopHeaderEnabled(true)
        adjustRouteDetailsPeek()
        updateDirectionsVisibility()
    }

    /**
     * Unavailable location shows a long toast. Otherwise location updates start, and the last
     * known location, if any, recentres the camera without changing the zoom; a null location
     * moves nothing.
     */
    fun moveToCurrentLocation() {
        if (locationSettingsViewModel.isLocationAvailable()) {
            setupLocation()
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
            fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    val point = LatLng(location.latitude, location.longitude)
                    mapViewHelper.moveCameraKeepingZoom(point)
                }
            }
        } else {
            Toast.makeText(requireContext(), R.string.current_location_unavailable, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Clears the route value, refreshes the location button, and shows the toast only on request.
     */
    fun onRouteError(showToast: Boolean) {
        routeModeViewModel.route.value = null
        rebindLocationFab()
        if (showToast) {
            Toast.makeText(requireContext(), R.string.route_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The helper is built here so it exists before onCreateView wires it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mapViewHelper = MapViewHelper(requireContext(), childFragmentManager)
    }

    /**
     * Every clickable view wired in onCreateView is routed through this one id switch; unknown ids
     * are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.axles_container -> {
                // Produces eight entries, "2 Axles" through "9 Axles", which AxleTypeClickListener
                // receives together with the dialog.
                val axleTypes = ArrayList<String>()
                for (axles in 2..9) {
                    axleTypes.add(if (axles == 1) "1 Axle" else "$axles Axles")
                }
                val dialog = Dialog(requireContext(), R.style.AxleDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.item_picker_dialog)
                val doneTV = dialog.findViewById<TextView>(R.id.doneTV)
                val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
                doneTV.visibility = View.GONE
                titleTV.text = "Change Axle Type"
                titleTV.typeface = getTypeface(requireContext(), FontType.TITLE_FONT)
                val listView = dialog.findViewById<ListView>(R.id.listView)
                listView.adapter = StringListAdapter(requireContext(), R.layout.listitem_simple, axleTypes)
                listView.onItemClickListener = AxleTypeClickListener(this, axleTypes, dialog)
                // The dialog spans the full width, sits at the bottom, and takes 35% of the screen
                // height; a 2000 px tall screen gives 700 px. The window attributes are applied
                // after show(). With no window, the dialog is never shown.
                val displayMetrics = resources.displayMetrics
                val layoutParams = WindowManager.LayoutParams()
                if (dialog.window != null) {
                    layoutParams.copyFrom(dialog.window!!.attributes)
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    layoutParams.height = (displayMetrics.heightPixels * 0.35).toInt()
                    layoutParams.gravity = Gravity.BOTTOM
                    dialog.show()
                    dialog.window!!.attributes = layoutParams
                }
            }
            R.id.change_map_mode_button -> {
                mapModeSelector.show(requireContext(), viewLifecycleOwner.lifecycle, onModeSelected)
            }
            // Clears routes, both addresses and both markers, then focuses the start field for new
            // input.
            R.id.clear_route -> {
                clearRoutes(true, true, true)
                requireBinding().tripPlannerTopHeader.startingAddressInput.requestFocus()
            }
            // Navigation targets the end marker; with no end marker nothing opens.
            R.id.directions_container -> openNavigation(mapViewHelper.endMarker?.position)
            R.id.ending_address_input -> showSearchResults()
            R.id.estimate_button -> calculateTolls(true)
            // The filter dialog matches the current state: fuel filters for gas, options for
            // parking, and nothing for tolls or any other state.
            R.id.filter_button -> {
                when (val state = mapItemsViewModel.currentState()) {
                    is MapItemsState.GasStations -> {
                        val dialog = FuelFilterDialog(requireContext(), state.gasBrands, state.fuelTypes)
                        dialog.lifecycle(viewLifecycleOwner.lifecycle)
                        dialog.listener = FilterSelectionListener(this)
                        dialog.show()
                    }
                    is MapItemsState.Parkings -> {
                        val dialog = ParkingFilterDialog(requireContext(), state.parkingOptions)
                        dialog.lifecycle(viewLifecycleOwner.lifecycle)
                        dialog.listener = OptionsSelectionListener(this)
                        dialog.show()
                    }
                    is MapItemsState.TollsMode -> Unit
                    else -> Unit
                }
            }
            // The page address is built from the server base URL and the region rules slug for the
            // user's state. With no slug a toast is shown instead.
            R.id.region_rules_button -> {
                val user = User.Instance
                val slug = user.regionRulesSlug(user.state)
                if (slug != null) {
                    webContentPresenter.show(
                        null,
                        ServerUrls.serverUrl() + "/learn-more/example-in-" + slug,
                        lifecycle,
                        true
                    )
                } else {
                    Toast.makeText(requireContext(), R.string.no_region_rules, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.search_button -> {
                // In trip mode the button only restores the header that calculateTolls hid, and it
                // returns before touching the saved state.
                if (tripModeViewModel.isTripModeOn()) {
                    val binding = requireBinding()
                    binding.tripPlannerTopHeader.root.visibility = View.VISIBLE
                    binding.searchButton.visibility = View.GONE
                    return
                }
                tripModeViewModel.savedStateHandle.set("TRIP_MODE_STATE_KEY", true)
            }
            // The checkbox state is copied and applied to the markers. If the route sheet is open,
            // routes are recomputed under the new setting while both addresses and the header are
            // kept.
            R.id.show_unsupported_tolls_checkbox -> {
                showUnsupportedTolls = requireBinding().tripPlannerTopHeader.showUnsupportedTollsCheckbox.isChecked
                mapViewHelper.updateMarkersVisibility(showUnsupportedTolls)
                if (requireBinding().routeDetailsContainer.footer.visibility == View.VISIBLE) {
                    clearRoutes(true, false, false)
                    calculateTolls(false)
                }
            }
            R.id.starting_address_input -> showSearchResults()
            R.id.trip_location_swap_button -> swapLocations()
            R.id.user_location_button -> moveToCurrentLocation()
            else -> {}
        }
    }

    /**
     * Swaps field text, coordinates, address strings and markers. The marker positions are read
     * before any marker changes. A missing marker clears its counterpart; for example, with only a
     * start marker, an end marker is drawn there and the start is cleared. The texts change before
     * focus is cleared, so a focused field's watcher still sees the new text. An open route sheet
     * triggers a recompute.
     */
    fun swapLocations() {
        withBinding {
            val header = tripPlannerTopHeader
            val oldStartText = header.startingAddressInput.text
            header.startingAddressInput.setText(header.endingAddressInput.text)
            header.endingAddressInput.setText(oldStartText)

            hideKeyboard()
            setLocationsListVisible(false)
            header.endingAddressInput.clearFocus()
            header.startingAddressInput.clearFocus()

            val oldStartLatLng = startLatLng
            startLatLng = endLatLng
            endLatLng = oldStartLatLng
            val oldStartAddress = startAddressText
            startAddressText = endAddressText
            endAddressText = oldStartAddress

            val start = mapViewHelper.startMarker?.position
            val end = mapViewHelper.endMarker?.position
            if (start != null) {
                mapViewHelper.showTripEndMarker(start)
            } else {
                mapViewHelper.clearStartEnd(false, true)
            }
            if (end != null) {
                mapViewHelper.showTripStartMarker(end)
            } else {
                mapViewHelper.clearStartEnd(true, false)
            }

            if (requireBinding().routeDetailsContainer.footer.visibility == View.VISIBLE) {
                clearRoutes(true, false, false)
                calculateTolls(false)
            }
        }
    }

    /**
     * Needs mapViewHelper from onAttach. The details fragment is cast without a null check. The
     * mode button starts disabled until onMapReady. Focus listeners get 0 for the end field and 1
     * for the start field. The axle label starts at "2 Axles". The helper callbacks are set before
     * initMap, which is called last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMapBinding.inflate(layoutInflater)
        return bindingHolder.bindView(binding, this) {
            detailsFragment = childFragmentManager.findFragmentById(R.id.trip_details_fragment) as TripPlannerDetailsFragment
            currentLocationText = getString(R.string.current_location)
            estimateButton.setOnClickListener(this@TripPlannerFragment)
            regionRulesButton.setOnClickListener(this@TripPlannerFragment)
            filterButton.setOnClickListener(this@TripPlannerFragment)
            userLocationButton.setOnClickListener(this@TripPlannerFragment)
            searchButton.setOnClickListener(this@TripPlannerFragment)
            changeMapModeButton.visibility =
                if (mapItemsViewModel.featureFlags.isEnabled(FeatureFlag.GAS_PARKING_FEATURE_ENABLED)) View.VISIBLE else View.GONE
            changeMapModeButton.isEnabled = false
            changeMapModeButton.setOnClickListener(this@TripPlannerFragment)
            tripPlannerTopHeader.startingAddressLayout.setEndIconOnClickListener(StartAddressIconListener(this@TripPlannerFragment))
            tripPlannerTopHeader.endingAddressLayout.setEndIconOnClickListener(EndAddressIconListener(this@TripPlannerFragment))

            routeDetailsBottomSheetBehavior = BottomSheetBehavior.from<View>(routeDetailsContainer.root)
            vehiclesListBottomSheetBehavior = BottomSheetBehavior.from(vehiclesDrawerView)
            vehiclesListBottomSheetBehavior.addBottomSheetCallback(VehiclesDrawerCallback(vehiclesDrawerView))
            adjustRouteDetailsPeek()
            hideVehiclesList()

            tripPlannerTopHeader.locationsListView.setOnScrollListener(LocationsListScrollListener(this@TripPlannerFragment))
            tripPlannerTopHeader.locationsListView.onItemClickListener = LocationsListItemClickListener(this@TripPlannerFragment)
            tripPlannerTopHeader.endingAddressInput.onFocusChangeListener = AddressFocusListener(0, this@TripPlannerFragment)
            tripPlannerTopHeader.startingAddressInput.onFocusChangeListener = AddressFocusListener(1, this@TripPlannerFragment)
            setAxlesLabel("2 Axles")
            tripPlannerTopHeader.axlesContainer.setOnClickListener(this@TripPlannerFragment)
            routeDetailsContainer.clearRoute.setOnClickListener(this@TripPlannerFragment)
            tripPlannerTopHeader.directionsContainer.setOnClickListener(this@TripPlannerFragment)
            tripPlannerTopHeader.endingAddressInput.setOnClickListener(this@TripPlannerFragment)
            tripPlannerTopHeader.startingAddressInput.setOnClickListener(this@TripPlannerFragment)
            tripPlannerTopHeader.showUnsupportedTollsCheckbox.setOnClickListener(this@TripPlannerFragment)
            tripPlannerTopHeader.tripLocationSwapButton.setOnClickListener(this@TripPlannerFragment)
            vehiclesDrawerView.setIconClickAction(MapScreenAction(0, this@TripPlannerFragment))
            vehiclesDrawerView.setOnAddVehicleClickAction(MapScreenAction(1, this@TripPlannerFragment))

            parkingPanel.bind(root)
            parkingPanel.onCloseClick = MapScreenAction(2, this@TripPlannerFragment)
            parkingPanel.onParkingAction = ParkingPanelCallback(this@TripPlannerFragment)
            updateSearchButton(mapModeViewModel.modeState.value)

            mapViewHelper.mapReadyCallback = this@TripPlannerFragment
            mapViewHelper.markerClickCallback = MarkerClickCallback(this@TripPlannerFragment)
            mapViewHelper.polylineClickListener = RouteClickListener()
            mapViewHelper.mapClickCallback = MapClickCallback(this@TripPlannerFragment)
            mapViewHelper.mapCallback = MapCallback(this@TripPlannerFragment)
            mapViewHelper.initMap()
        }
    }

    /**
     * The receiver is unregistered first. Resetting the status runs rebindLocationFab through the
     * delegate. Then location updates stop, route requests reset and the selection clears. Every
     * helper callback and the map reference are detached before the panel is released and super
     * runs.
     */
    override fun onDestroyView() {
        paymentCardPresenter = null
        requireContext().unregisterReceiver(locationModeReceiver)
        locationServicesAvailabilityStatus = null
        locationViewModel.stopLocationUpdates()
        resetTripPlannerState()
        detailsFragment = null
        backPressedCallback = null
        parkingBackPressedCallback = null
        mapItemsViewModel.selectMapItem(null)
        val helper = mapViewHelper
        helper.mapCallback = null
        helper.mapReadyCallback = null
        helper.markerClickCallback = null
        helper.mapClickCallback = null
        helper.polylineClickListener = null
        helper.googleMap = null
        parkingPanel.release()
        super.onDestroyView()
    }

    /**
     * Clears geocoding state and undoes the sheet and back registrations made in onResume.
     */
    override fun onPause() {
        super.onPause()
        geocodingViewModel.clearState()
        routeDetailsBottomSheetBehavior.removeBottomSheetCallback(routeDetailsBottomSheetCallback)
        backPressedCallback?.remove()
        parkingBackPressedCallback?.remove()
    }

    /**
     * The welcome dialog shows once, then the session flag is cleared. In trip mode, markers, toll
     * markers and polylines are redrawn. The selected id follows the new polyline ids: if route
     * "A" is selected and drawRoute returns "B", both the route id and selectedRouteId become "B".
     * A null return keeps the old id.
     */
    override fun onResume() {
        super.onResume()
        if (User.Instance.isWelcomePopup) {
            createDialogBuilder()
                .setCustomTitle(dialogTitleView(requireContext(), getString(R.string.trip_planner_welcome_title)))
                .setView(dialogMessageView(requireContext(), getString(R.string.trip_planner_welcome_message)))
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
            User.Instance.isWelcomePopup = false
        }
        backPressedCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(it) }
        parkingBackPressedCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(it) }

        if (tripModeViewModel.isTripModeOn()) {
            startLatLng?.let { mapViewHelper.showTripStartMarker(it) }
            endLatLng?.let { mapViewHelper.showTripEndMarker(it) }
            drawTollMarkers()

            var newSelectedRouteId = selectedRouteId
            for (route in routes) {
                val isSelected = selectedRouteId == route.id
                route.id = mapViewHelper.drawRoute(route.points, isSelected) ?: route.id
                if (isSelected) newSelectedRouteId = route.id
            }
            selectedRouteId = newSelectedRouteId
            // Marker visibility follows the checkbox only while the route sheet is closed.
            if (requireBinding().routeDetailsContainer.footer.visibility != View.VISIBLE) {
                mapViewHelper.updateMarkersVisibility(showUnsupportedTolls)
            }
        } else {
            setupLocation()
        }
        routeDetailsBottomSheetBehavior.addBottomSheetCallback(routeDetailsBottomSheetCallback)
    }

    /**
     * Both endpoints are saved under fixed keys that onViewStateRestored reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("startAddress", startLatLng)
        outState.putParcelable("endAddress", endLatLng)
        super.onSaveInstanceState(outState)
    }

    /**
     * Pairs with onStop: the parking and address watchers are attached only while the fragment is
     * started.
     */
    override fun onStart() {
        super.onStart()
        parkingPanel.searchInput?.addTextChangedListener(parkingPanel.searchTextWatcher)
        parkingPanel.onSearchTextChanged = ::searchParkingLocation
        requireBinding().tripPlannerTopHeader.endingAddressInput.addTextChangedListener(endingAddressWatcher)
        requireBinding().tripPlannerTopHeader.startingAddressInput.addTextChangedListener(startingAddressWatcher)
    }

    /**
     * The parking watcher and callback come off before super.onStop; the address watchers come off
     * after it.
     */
    override fun onStop() {
        parkingPanel.searchInput?.removeTextChangedListener(parkingPanel.searchTextWatcher)
        parkingPanel.onSearchTextChanged = null
        super.onStop()
        requireBinding().tripPlannerTopHeader.endingAddressInput.removeTextChangedListener(endingAddressWatcher)
        requireBinding().tripPlannerTopHeader.startingAddressInput.removeTextChangedListener(startingAddressWatcher)
    }

    /**
     * Creates the back callbacks and web presenter, hides the region rules button until
     * updateFabsForMode shows it, and starts listening for location mode changes. The initial
     * availability assignment refreshes the location button. Region, location and selection
     * observers register here, earlier than the map-ready ones.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backPressedCallback = TripPlannerBackPressedCallback(this)
        parkingBackPressedCallback = ParkingBackPressedCallback(this)
        webContentPresenter = WebContentPresenter(requireContext())
        requireBinding().regionRulesButton.visibility = View.INVISIBLE
        requireContext().registerReceiver(locationModeReceiver, IntentFilter("android.location.MODE_CHANGED"))
        locationServicesAvailabilityStatus = locationSettingsViewModel.isLocationAvailable()
        routeModeViewModel.region.observe(viewLifecycleOwner, RouteRegionObserver(this))
        locationViewModel.locationState.observe(viewLifecycleOwner, UserLocationObserver(this))
        mapItemsViewModel.selectedGasStationLive.observe(viewLifecycleOwner, GasStationObserver(this))
        mapItemsViewModel.selectedParkingLive.observe(viewLifecycleOwner, ParkingObserver(this))
        mapItemsViewModel.gasDistanceLive.observe(viewLifecycleOwner, RouteDurationObserver(this))
        mapItemsViewModel.parkingDistanceLive.observe(viewLifecycleOwner, RouteSelectionObserver(this))
        // Build flavor check: the server abbreviation is only shown for the dev flavor
        if ("prod" == "dev") {
            withBinding {
                serverDevAbbr.visibility = View.VISIBLE
                serverDevAbbr.text = ""
            }
        }
        // A selected TextView is what lets a marquee-ellipsized text scroll on its own.
        view.findViewById<TextView>(R.id.shutdown_message_text).isSelected = true
        view.findViewById<View>(R.id.shutdown_message_button).setOnClickListener(ShutDownMessageClickListener(this))
    }

    /**
     * Only a non-null saved state overwrites the endpoints.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            startLatLng = savedInstanceState.getParcelable("startAddress")
            endLatLng = savedInstanceState.getParcelable("endAddress")
        }
    }

    // Compares the text, trimmed of leading and trailing control characters and spaces, with the "current location" entry
    fun isCurrentLocationText(text: String?): Boolean {
        return text!!.trim { it <= ' ' }.equals(currentLocationText, ignoreCase = true)
    }

    /**
     * Both binding methods delegate to the holder so the fragment works as a ConfigurableBuilder.
     */
    override fun configure(configure: FragmentMapBinding.() -> Unit): FragmentMapBinding = bindingHolder.configure(configure)

    override fun withBinding(block: FragmentMapBinding.() -> Unit): FragmentMapBinding {
        return bindingHolder.withBinding(block)
    }

    /**
     * Puts the current-location entry at index 0 of the session's recent-search list on every
     * call. Two separate adapters over the same list feed the header list and the parking search
     * input.
     */
    fun showRecentSearches() {
        val searches = User.Instance.recentSearches
        searches.add(0, currentLocationText)
        recentSearches = searches
        routesAdapter = createRecentSearchesAdapter()
        requireBinding().tripPlannerTopHeader.locationsListView.adapter = routesAdapter
        val adapter = createRecentSearchesAdapter()
        parkingPanel.searchInput?.setAdapter(adapter)
    }

    /**
     * Returns null instead of throwing when no binding exists.
     */
    fun getBindingOrNull(block: (FragmentMapBinding.() -> Unit)?): FragmentMapBinding? {
        return bindingHolder.useBinding(block)
    }

    /**
     * Showing needs at least one route: the footer appears and the details fragment gets all
     * routes. Otherwise the sheet hides to zero peek and the footer is gone.
     */
    fun showRouteDetails(show: Boolean) {
        if (show && routes.isNotEmpty()) {
            requireBinding().routeDetailsContainer.footer.visibility = View.VISIBLE
            var selectedIndex = 0
            while (selectedIndex < routes.size && routes[selectedIndex].id != selectedRouteId) {
                selectedIndex++
            }
            detailsFragment?.showRoutes(routes)
        } else {
            adjustRouteDetailsPeek()
            requireBinding().routeDetailsContainer.footer.visibility = View.GONE
        }
    }

    /**
     * Clears geocoding state after the toast, so the error result is not shown again.
     */
    override fun showError(message: String) {
        showToast(message)
        geocodingViewModel.clearState()
    }

    /**
     * Existing markers are hidden, then the toll price objects from every route are merged into
     * one marker set; routes with null lists are skipped. With no routes nothing changes.
     */
    fun drawTollMarkers() {
        if (routes.isNotEmpty()) {
            mapViewHelper.setVisibleMarkers(false)
            val tollPriceObjects = ArrayList<TollPriceObject>()
            for (route in routes) {
                val objectList = route.tollPriceObjectList
                if (objectList != null) {
                    tollPriceObjects.addAll(objectList)
                }
            }
            mapViewHelper.addTollMarkers(tollPriceObjects)
        }
    }

    /**
     * Replaces the button's layout params with new LinearLayout params at END gravity. The left,
     * top and right margins are kept and only the bottom margin changes.
     */
    fun setUserLocationMargin(bottomMargin: Int) {
        withBinding {
            val button = userLocationButton
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.END
            params.setMargins(
                userLocationButton.marginLeft,
                userLocationButton.marginTop,
                userLocationButton.marginRight,
                bottomMargin
            )
            button.layoutParams = params
            userLocationButton.requestLayout()
        }
    }

    /**
     * A null location shows a failure dialog bound to the fragment lifecycle and clears the state.
     * Otherwise the point becomes the start or the end. Trip mode draws the marker and
     * re-evaluates buttons; outside trip mode the camera just moves, at zoom 13.
     */
    override fun showResult(geocodingResult: TripLocationGeocodingResult) {
        val result = geocodingResult.geocodedLocation
        if (result == null) {
            val dialog = createDialogBuilder()
                .setCustomTitle(dialogTitleView(requireContext(), "Attention"))
                .setView(dialogMessageView(requireContext(), getString(R.string.geocoding_failed)))
                .setPositiveButton("Ok", null)
                .create()
            dialog.lifecycle(lifecycle)
            dialog.show()
            geocodingViewModel.clearState()
        } else {
            val coordinates = result.coordinates
            val latLng = LatLng(coordinates.latitude, coordinates.longitude)
            if (geocodingResult.isStartLocation) {
                startLatLng = latLng
            } else {
                endLatLng = latLng
            }
            if (tripModeViewModel.isTripModeOn()) {
                moveCameraToPoint(latLng, geocodingResult.isStartLocation)
            } else {
                mapViewHelper.moveCamera(latLng, 13.0f)
            }
        }
    }

    /**
     * Draws the start or end marker, centres at zoom 13, and shows or hides the directions and
     * estimate buttons.
     */
    fun moveCameraToPoint(point: LatLng, isStart: Boolean) {
        if (isStart) {
            mapViewHelper.showTripStartMarker(point)
        } else {
            mapViewHelper.showTripEndMarker(point)
        }
        mapViewHelper.moveCamera(point, 13.0f)
        updateDirectionsVisibility()
    }

    /**
     * Shows the suggestions list and fills it with recent searches.
     */
    fun showSearchResults() {
        setLocationsListVisible(true)
        showRecentSearches()
    }

    /**
     * Builds a google.navigation URI from the point; latitude 40.7 and longitude -74.0 give
     * "google.navigation:q=40.7,-74.0". It targets only the Google Maps package. If no activity
     * resolves, a warning dialog is shown instead.
     */
    fun openNavigation(endLatLng: LatLng?) {
        if (endLatLng != null) {
            val gmmIntentUri: Uri =
                Uri.parse("google.navigation:q=" + endLatLng.latitude + "," + endLatLng.longitude)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(mapIntent)
            } else {
                val dialog = createDialogBuilder()
                    .setCustomTitle(dialogTitleView(requireContext(), getString(R.string.warning)))
                    .setView(dialogMessageView(requireContext(), getString(R.string.trip_navigation_unavailable)))
                    .setPositiveButton(getString(R.string.ok), null)
                    .create()
                dialog.lifecycle(lifecycle)
                dialog.show()
            }
        }
    }

    fun setLocationsListVisible(isListVisible: Boolean) {
        requireBinding().tripPlannerTopHeader.locationsListView.visibility =
            if (isListVisible) View.VISIBLE else View.GONE
    }

    /**
     * Acts only when routes exist and the trip state is TollsEstimated. The route is found by
     * polyline id, which onResume keeps in step with route ids, and is priced with the axle label
     * text, the checkbox and the current toll price options. The details sheet shows even when no
     * route matches.
     */
    inner class RouteClickListener : GoogleMap.OnPolylineClickListener {
        override fun onPolylineClick(polyline: Polyline) {
            if (routes.isNotEmpty() && tripPlannerViewModel.stateLive.value is TripPlannerViewModel.TripPlannerState.TollsEstimated) {
                selectedRouteId = polyline.id
                mapViewHelper.highlightRoute(polyline.id)
                val route = routes.firstOrNull { it.id == polyline.id }
                if (route != null) {
                    val axles = requireBinding().tripPlannerTopHeader.axlesLabel.text.toString()
                    tripPlannerViewModel.calculateRoutePrices(
                        route,
                        axles,
                        showUnsupportedTolls,
                        mapItemsViewModel.tollPriceOptions.transponder,
                        mapItemsViewModel.tollPriceOptions.paymentType
                    )
                }
                showRouteDetails(true)
            }
        }
    }

    /**
     * On each vehicle list change, the list is grouped and given to the drawer with the current
     * selection, and the drawer is collapsed only outside trip mode. Picking a vehicle stores it
     * in the session and marks it in the drawer.
     */
    inner class VehiclesObserver : Observer<List<Vehicle>>, VehicleAdapter.VehicleSelectedCallback {
        val vehicleGrouper: VehicleGrouper by inject()

        override fun onVehicleSelected(vehicle: Vehicle) {
            User.Instance.selectedVehicle = vehicle
            requireBinding().vehiclesDrawerView.setSelectedVehicle(vehicle)
        }

        override fun onChanged(vehicles: List<Vehicle>) {
            val selectedVehicle = User.Instance.selectedVehicle
            val drawer = requireBinding().vehiclesDrawerView
            val groupedVehicles = vehicleGrouper.group(vehicles).vehicles
            drawer.setVehicles(selectedVehicle, groupedVehicles, this)
            if (!tripModeViewModel.isTripModeOn()) {
                showVehiclesListCollapsed()
            }
        }
    }
}
