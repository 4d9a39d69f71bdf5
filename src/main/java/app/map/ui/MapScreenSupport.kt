package app.map.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.livedata.LiveEvent
import app.dashboard.filter.fuel.FuelFilterDialog
import app.dashboard.mapitems.HomeMapItemsViewModel
import app.dashboard.mapitems.MapItemsState
import app.dashboard.mapitems.MapMode
import app.infrastructure.geocoding.model.GeocodeInfo
import app.location.geocode.GeocodedLocation
import app.location.permission.LocationViewModel
import app.notification.UserSession
import app.util.AppExtensions
import app.util.AppExtensions.dismissOnDestroy
import app.nav.fragment.FragmentNavigator
import app.parking.ParkingDataViewModel
import app.parking.navigation.ParkingNavigator
import app.parking.timepicker.TripEditorView
import app.trip.geocoding.PlayerViewModel
import app.trip.geocoding.TripLocationsGeocodingViewModel
import app.vehicle.list.VehicleAdapter
import app.vehicle.user.GroupedVehicles
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.miroza.data.model.location.LocationCoordinates
import com.miroza.ptandroid.R
import com.miroza.ptandroid.extensions.hideKeyboard as hideSoftKeyboard
import com.miroza.ptandroid.models.Vehicle
import com.miroza.ptandroid.ui.dashboard.vehicle.drawer.DashboardVehiclesDrawerView
import j.a.a.v1.parking.ParkingSearch
import j.a.a.v1.tolls.LoadMapTolls
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import region.state.UserLocationGeocodeViewModel
import region.state.UserLocationUpdateCoroutine

/*
 * The trip planner map names its listeners, observers and collaborators after what they do for the
 * map; the classes doing that work carry other names. This file joins the two: each name below
 * builds, or reads through to, the class that does the work.
 */

/** Holds the fragment for the listeners that reach it as outer.fragment. */
class FragmentHolder(val fragment: TripPlannerFragment)

typealias TripPlannerBackPressedCallback = BackPressCallback
typealias ShutDownMessageClickListener = WebsiteClickListener
typealias VehiclesDrawerCallback = VehiclesSheetCallback
typealias MapCallback = TollMarkerClickListener
typealias TripModeBindingUpdater = TripHeaderBinding
typealias ParkingSearchBindingUpdater = SearchModeBinding
typealias AxleTypeClickListener = AxlesItemClickListener
typealias FilterSelectionListener = FilterListener
typealias GasStationNavigateDialogAction = RegionRulesButtonUpdater
typealias GasStationLocationSuccessListener<T> = ParkingSuccessListener<T>

val AddressPredictionsFailureListener = IgnoreFailureListener
val ParkingPredictionsFailureListener = SilentFailureListener

fun AddressPredictionsListener(fragment: TripPlannerFragment) = AutocompleteSuccessListener<Any?>(fragment)
fun ParkingPredictionsListener(fragment: TripPlannerFragment) = PlacePredictionCallback<Any?>(fragment)
internal fun OptionsSelectionListener(fragment: TripPlannerFragment) = AmenityFilterListener(fragment)
fun StartAddressIconListener(fragment: TripPlannerFragment) = ClearOriginClickListener(FragmentHolder(fragment))
fun EndAddressIconListener(fragment: TripPlannerFragment) = ClearDestinationClickListener(FragmentHolder(fragment))
fun LocationsListScrollListener(fragment: TripPlannerFragment) = ListScrollListener(FragmentHolder(fragment))
fun LocationsListItemClickListener(fragment: TripPlannerFragment) = SearchResultClickListener(FragmentHolder(fragment))
fun ParkingPanelCallback(fragment: TripPlannerFragment) = LocationSearchObserver(FragmentHolder(fragment))
fun MarkerClickCallback(fragment: TripPlannerFragment) = PlaceSelectionListener(FragmentHolder(fragment))
fun MapClickCallback(fragment: TripPlannerFragment) = MapClickHandler(FragmentHolder(fragment))
internal fun UserLocationObserver(fragment: TripPlannerFragment) = RouteStateObserver(fragment)

/** Either address field gaining focus opens the list of suggestions (recent searches first). */
class AddressFocusListener(private val field: Int, private val fragment: TripPlannerFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) fragment.showSearchResults()
    }
}

/** 0: the vehicles drawer icon expands or collapses the drawer; 1: add a vehicle; 2: close the parking search. */
class MapScreenAction(private val index: Int, private val fragment: TripPlannerFragment) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> fragment.vehiclesListBottomSheetBehavior.run {
                state = if (state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
            }
            1 -> app.vehicle.navigation.FragmentVehicleNavigator(fragment).navigateToAddVehicle(fragment.lifecycle, "MapFragment", 200)
            else -> {
                fragment.hideKeyboard()
                fragment.mapModeViewModel.dismissTripEditorView(false)
            }
        }
    }
}

/** The user's region changed: the region rules button follows it. */
class RouteRegionObserver(private val fragment: TripPlannerFragment) : Observer<GeocodeInfo?> {
    override fun onChanged(value: GeocodeInfo?) {
        fragment.updateFabsForMode(fragment.tripModeViewModel.isTripModeOn())
    }
}

// The fragment, under the names its listeners use.
fun TripPlannerFragment.hideKeyboard() = hideSoftKeyboard()

/** The dashboard asks the planner to refresh what it shows for the current trip. */
fun TripPlannerFragment.refreshTripMode() = refreshMapItemsState()
/** The dashboard's home tab is the planner: after a toll download the map reloads its tolls. */
fun TripPlannerFragment.onTollsDownloaded() { mapItemsViewModel.tollPriceOptions.tolls = null; refreshMapItemsState() }
fun TripPlannerFragment.refreshMap(respectAlreadyVisible: Boolean, shouldTrack: Boolean) { if (!respectAlreadyVisible || isVisible) refreshMapItemsState() }
@JvmName("mapViewHelperOf") fun TripPlannerFragment.getMapViewHelper() = mapViewHelper
fun TripPlannerFragment.hideProgress() = hideLoading()
fun TripPlannerFragment.showRouteDetailsCollapsed(showBar: Boolean, showTagHollowIcon: Boolean, scrollTo: Boolean) = showRouteDetailsCollapsed()
fun TripPlannerFragment.calculateTolls(showProgress: Boolean) = calculateTolls(hideTopHeader = showProgress)
fun TripPlannerFragment.clearRoutes(refreshPlaces: Boolean = true, resetOriginExpanded: Boolean = false, clearEndExpanded: Boolean = false) =
    clearRoutes(force = refreshPlaces, clearStartAddress = resetOriginExpanded, clearEndAddress = clearEndExpanded)
/** Priced routes replace the shown ones: the old toll markers go; the routes stay drawn (they were drawn once downloaded). */
fun TripPlannerFragment.clearRoutes() = mapViewHelper.clearTollMarkers()
fun TripPlannerFragment.requestCurrentLocation() = moveToCurrentLocation()
fun TripPlannerFragment.updateLocationFab() = rebindLocationFab()
fun TripPlannerFragment.resetTripPlanner() = resetRouteDetails()
fun TripPlannerFragment.resetTrip() = resetRouteDetails()
fun TripPlannerFragment.collapseVehiclesToZero() = hideVehiclesList()
fun TripPlannerFragment.showVehiclesCollapsed() = showVehiclesListCollapsed()
fun TripPlannerFragment.clearBindingState() = hideRegionRulesButton()
/** Closes the trip markers' info windows; the markers stay (a new search centres on the start, navigation leads to the end). */
fun TripPlannerFragment.clearStartEndMarkers() = mapViewHelper.run { startMarker?.hideInfoWindow(); endMarker?.hideInfoWindow() }
fun TripPlannerFragment.hasParkingForState(state: String?) = hasRegionRules(state)
/** Draws the downloaded routes in place of earlier ones, the first one selected, peeks their details and prices the tolls of all of them. */
fun TripPlannerFragment.showRoutes(list: MutableList<com.miroza.ptandroid.models.Route>) {
    mapViewHelper.polylines.onEach { it.remove() }.clear()
    showRouteDetailsCollapsed()
    routes = list
    for ((index, route) in list.withIndex()) {
        route.id = mapViewHelper.drawRoute(route.points, index == 0) ?: "route$index"
        route.setStartPosition(startAddressText, startLatLng)
        route.setEndPosition(endAddressText, endLatLng)
    }
    selectedRouteId = list.firstOrNull()?.id.orEmpty()
    val axles = requireBinding().tripPlannerTopHeader.axlesLabel.text.toString()
    val tolls = mapItemsViewModel.tollPriceOptions
    tripPlannerViewModel.startEstimation(list, axles, showUnsupportedTolls, tolls.transponder, tolls.paymentType)
}
fun TripPlannerFragment.getTripPlanner() = tripPlannerViewModel
fun TripPlannerFragment.getSettingsViewModel() = mapItemsViewModel
fun TripPlannerFragment.setLoading(loading: Boolean) = if (loading) showLoading() else hideLoading()
fun TripPlannerFragment.showGasParkingInfo(seconds: Long, distance: Float, onFormatted: (String, String) -> Unit) =
    formatDurationAndDistance(seconds, distance, onFormatted)
val TripPlannerFragment.loadingViewModel get() = this
val TripPlannerFragment.analytics get() = tripAnalyticsViewModel
val TripPlannerFragment.vehicleViewModel get() = routeModeViewModel
val TripPlannerFragment.locationSearchViewModel get() = geocodingViewModel
val TripPlannerFragment.bindingDelegate get() = bindingHolder
val TripPlannerFragment.creditCardLauncher get() = addCardLauncher
val TripPlannerFragment.tripEditorView get() = parkingPanel
val TripPlannerFragment.modeHolder get() = parkingPanel
val TripPlannerFragment.parkingSearchPanel get() = parkingPanel
val TripPlannerFragment.mapBackCallback get() = parkingBackPressedCallback
val TripPlannerFragment.routeBackCallback get() = backPressedCallback
val TripPlannerFragment.parkingDataViewModel get() = lazyOf(parkingViewModel)
val TripPlannerFragment.fragmentNavigator get() = lazy { FragmentNavigator(this) }
val TripPlannerFragment.parkingNavigator get() = lazy { ParkingNavigator(this) }
val TripPlannerFragment.showMapTrafficFlag get() = locationServicesAvailabilityStatus
val TripPlannerFragment.savedMapState get() = startLatLng to endLatLng
/** The list the locations list shows: recent searches, or the address predictions that replace them. */
@Suppress("UNCHECKED_CAST")
val TripPlannerFragment.suggestions: MutableList<String> get() = recentSearches as MutableList<String>
val TripPlannerFragment.recentSearchLabels get() = suggestions
var TripPlannerFragment.recentSearchesAdapter
    get() = routesAdapter
    set(value) { routesAdapter = value }
var TripPlannerFragment.routeList
    get() = routes
    set(value) { routes = value }

// The parking search panel.
val TripEditorView.searchInput: AutoCompleteTextView? get() = addressInput
val TripEditorView.searchTextWatcher: TextWatcher get() = addressWatcher
val TripEditorView.parkingSearch get() = draft
val TripEditorView.timePicker get() = arriveTimePicker
var TripEditorView.onSearchTextChanged: ((Editable?) -> Unit)?
    get() = onAddressChanged
    set(value) { onAddressChanged = value }
var TripEditorView.onCloseClick: (() -> Unit)?
    get() = onCancel
    set(value) { onCancel = value }
var TripEditorView.onParkingAction: ((ParkingSearch?) -> Unit)?
    get() = onSave
    set(value) { onSave = value }
fun TripEditorView.c(mode: TripEditorView.Mode) = setMode(mode)

/** Takes the panel's views from the screen and wires its buttons and pickers. */
fun TripEditorView.bind(root: View) {
    rootView = root.findViewById(R.id.parking_search_header)
    contentView = root.findViewById(R.id.parking_search_content)
    iconView = root.findViewById(R.id.plus_icon)
    locationText = root.findViewById(R.id.parking_search_location)
    summaryText = root.findViewById(R.id.trip_info_text)
    addressInput = root.findViewById(R.id.parking_search_input)
    arriveTimePicker = root.findViewById(R.id.parking_arrive_picker)
    departureTimePicker = root.findViewById(R.id.parking_departure_picker)
    saveButton = root.findViewById(R.id.parking_search_save)
    saveButton?.setOnClickListener(app.parking.timepicker.SaveClickListener(this))
    root.findViewById<View>(R.id.parking_search_cancel).setOnClickListener(app.parking.timepicker.CancelClickListener(this))
    root.findViewById<View>(R.id.parking_search_close).setOnClickListener(app.parking.timepicker.DismissClickListener(this))
    rootView?.setOnClickListener { setMode(TripEditorView.Mode.EDIT) }
}

/** Drops the views taken in bind, so the panel holds nothing of a destroyed screen. */
fun TripEditorView.release() {
    rootView = null
    contentView = null
    iconView = null
    locationText = null
    summaryText = null
    addressInput = null
    arriveTimePicker = null
    departureTimePicker = null
    saveButton = null
}

val ParkingSearch.start: Date get() = arrivalDate
val ParkingSearch.end: Date get() = departureDate
fun Date.addHourToDate(): Date = Calendar.getInstance().apply { time = this@addHourToDate; add(Calendar.HOUR_OF_DAY, 1) }.time

// The map items view model.
fun HomeMapItemsViewModel.currentState() = currentMode()
val HomeMapItemsViewModel.state get() = currentMode()
val HomeMapItemsViewModel.stateLive get() = mapItemsModeState
val HomeMapItemsViewModel.mapItemsState get() = modeInput
fun HomeMapItemsViewModel.selectMapItem(id: String?) = selectItemById(id)
fun HomeMapItemsViewModel.selectItem(id: String?) = selectItemById(id)
fun HomeMapItemsViewModel.applyParkingFilters(state: MapItemsState) { modeInput.value = state }
fun HomeMapItemsViewModel.onMapModeChanged(mode: MapMode) {
    modeInput.value = when (mode) {
        MapMode.TOLLS -> MapItemsState.TollsMode.instance
        MapMode.GAS -> MapItemsState.GasStations(emptyList(), emptyList())
        MapMode.PARKING -> MapItemsState.Parkings(emptyList())
    }
}
fun HomeMapItemsViewModel.calculateParkingTravelInfo(from: LocationCoordinates, to: LocationCoordinates) =
    app.dashboard.mapitems.ParkingDistanceJob(this, from, to).invoke()
fun HomeMapItemsViewModel.loadParkingDistance(from: LocationCoordinates, to: LocationCoordinates) =
    app.dashboard.mapitems.GasStationDistanceJob(this, from, to).invoke()
val LoadMapTolls.transponder: Map<String, Boolean> get() = supportedByTollId
val LoadMapTolls.paymentType: Map<String, Boolean> get() = expressByTollId
val LoadMapTolls.primaryTag get() = transponder
val LoadMapTolls.secondaryTag get() = paymentType
val HomeMapItemsViewModel.tollOptions get() = tollPriceOptions
val MapItemsState.GasStations.gasBrands get() = selectedBrandTypes
val MapItemsState.GasStations.fuelTypes get() = selectedFuelTypes
val MapItemsState.Parkings.parkingOptions get() = selectedParkingOptions
internal var FuelFilterDialog.listener
    get() = selectionListener
    set(value) { selectionListener = value }

// The map mode, the trip mode and the other view models of the screen.
/** The mode is the dashboard's (drawer, title); the planner observes it and applies each new value once. */
private val tabModes get() = org.koin.java.KoinJavaComponent.get(app.core.main.domain.map.mode.TabMapModeHolder::class.java)
fun app.dashboard.mapitems.FilterViewModel.setMapMode(mode: MapMode) { modeState.value = mode; if (tabModes.mapMode.value != mode) tabModes.selectMapMode(mode) }
val app.dashboard.mapitems.FilterViewModel.modeLive: androidx.lifecycle.LiveData<MapMode> get() = tabModes.mapMode
val app.dashboard.mapitems.FilterViewModel.tollStationsUpdatedState get() = tollsEnabledLive
fun app.dashboard.mapitems.FilterViewModel.dismissTripEditorView(visible: Boolean) = setTollsEnabled(visible)
fun PlayerViewModel.isTripModeActive() = isTripModeOn()
fun PlayerViewModel.isTripActive() = isTripModeOn()
val LocationViewModel.locationState get() = location
val UserLocationGeocodeViewModel.region get() = location
val UserLocationGeocodeViewModel.route get() = mutableLocation
val GeocodeInfo.stateCode get() = locationState
val GeocodeInfo.state get() = locationState
val GeocodedLocation.coordinates get() = locationCoordinates
fun UserLocationGeocodeViewModel.updateSettingsWithUserLocation(latitude: Double, longitude: Double) {
    viewModelScope.launch { UserLocationUpdateCoroutine(this@updateSettingsWithUserLocation, latitude, longitude)() }
}
val TripLocationsGeocodingViewModel.resultLive get() = resultLiveData
fun TripLocationsGeocodingViewModel.clearState() = setIdle()
/** Looks the address up; the result reaches resultLiveData for the start or the end of the trip. */
fun TripLocationsGeocodingViewModel.searchLocation(address: String, isStartLocation: Boolean) {
    viewModelScope.launch { app.trip.geocoding.geocodeAddress(this@searchLocation, address, isStartLocation) }
}
val app.trip.geocoding.TripLocationsAnalytics.tracker get() = analytics
fun app.dashboard.filter.PaymentCardView.onCardAdded(card: com.miroza.ptandroid.models.UserCard) = bindCard(card)
fun ParkingDataViewModel.getParkings(location: String, start: Date, end: Date) {
    viewModelScope.launch { searchParking(location) }
}
fun <T> LiveEvent<T>.getContentIfNotHandled(): T? = if (handled) null else data.also { handled = true }

// The vehicles drawer.
val GroupedVehicles.vehicles get() = activeList
fun DashboardVehiclesDrawerView.setSelectedVehicle(vehicle: Vehicle?) = bindVehicle(vehicle)
fun DashboardVehiclesDrawerView.setVehicles(selected: Vehicle?, vehicles: List<Vehicle>, callback: VehicleAdapter.VehicleSelectedCallback) {
    bindVehicle(selected)
    presenter = VehicleAdapter(selected, callback)
    findViewById<RecyclerView>(R.id.vehiclesListView).adapter = presenter
    presenter.submitList(vehicles)
}

// The session, under the names the map reads.
val UserSession.userCard get() = currentCard
var UserSession.selectedVehicle: Vehicle?
    get() = currentVehicle
    set(value) { setCurrentVehicle(value) }
var UserSession.isWelcomePopup: Boolean
    get() = AppExtensions.getPreference("welcomePopup", false)
    set(value) { AppExtensions.setPreference("welcomePopup", value) }
/** Region rules are offered once the account has supported regions. */
fun UserSession.isRegionRulesEnabled(): Boolean = !supportedRegions.isNullOrEmpty()

/** Shows the page at url in a web dialog that closes with lifecycle. */
fun app.adapter.WebDialogBuilder.show(title: String?, url: String, lifecycle: androidx.lifecycle.Lifecycle, cancelable: Boolean) =
    showDialog(title, url, null, cancelable).dismissOnDestroy(lifecycle)

typealias TollInfoDialog = CloseableDialogBuilder
val CloseableDialogBuilder.dialogView get() = view
internal typealias ParkingPayHandler = GasStationNavigateClickListener
internal typealias CreditCardClickHandler = CreditCardClickListener
fun UserSession.getDefaultCard() = currentCard
val app.dashboard.filter.PaymentCardView.binding get() = app.ui.binding.CardViewFavouriteItemBinding.bind(this)
/** Without a payment card on screen, nothing holds back the distance lookups. */
fun app.dashboard.filter.PaymentCardView?.isEnabled() = this == null || isEnabled
