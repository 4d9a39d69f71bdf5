/*
 * Runs the signed-in dashboard. It loads the dashboard response into the shared User singleton,
 * then starts the toll download, follow-up requests and analytics, and swaps tab fragments into
 * one container. Shared LiveData holders (UI state, map mode, navigation mode, tolls, region
 * updates, balance) are observed in onCreate and feed updateBadges and updateNoticeBanner, which
 * choose the bottom-nav badges and the single notice banner. Location goes from the permission
 * request to a settings check, then to fused location updates whose callback updates the region.
 * Requests carry requestsTag, and onDestroy cancels them, cancels the downloader and stops the
 * expiration executor.
 */
package com.miroza.ptandroid.ui.dashboard

import app.geofence.log.net.HeaderStringRequest as AuthStringRequest
import app.geofence.log.net.HeaderObjectRequest as AuthJsonRequest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.core.TollsDownloadComponent
import app.core.config.api.ApiUrls
import app.core.download.listener.TollsDownloadListener
import app.network.headers.HttpMethod
import app.core.download.network.HttpRequester
import app.net.callbacks.NetworkResponseListener as ResponseListener
import app.data.parser.JsonResponseCallback as StringResponseCallback
import analytics.core.Property as UserProperty
import app.domain.settings.RemoteConfigKey as Feature
import app.domain.settings.RemoteConfigSource as FeatureFlags
import app.core.main.data.location.LocationPermissionChecker
import app.core.main.data.location.TollDetectionState
import app.core.main.data.tolls.request.TollsRequestExecutor
import app.core.main.domain.dashboard.helper.DashboardHelper
import app.core.main.domain.dashboard.screen.DashboardRepository
import app.core.main.domain.dashboard.screen.balance.BalanceChangeListener
import app.core.main.domain.dashboard.screen.balance.FloatChangeObserver
import app.core.main.domain.dashboard.screen.session.SessionClearer
import app.dashboard2.DashboardAnalytics as DashboardTracker
import app.dashboard2.DashboardUiState
import app.core.main.domain.dashboard.screen.state.DashboardUiStateHolder
import app.core.main.domain.dashboard.screen.state.TransponderOptionsHolder
import app.dashboard2.DashboardViewModel
import app.dashboard.sections.DashboardSectionsPresenter
import app.dashboard.sections.DashboardSectionsView
import app.core.main.domain.dashboard.tolls.TollHolder
import app.core.main.domain.gas.GasParkingHolder
import app.core.main.domain.map.MapNavigator
import app.dashboard.mapitems.MapMode
import app.core.main.domain.map.mode.TabMapModeHolder
import app.core.main.domain.navigation.SessionBannerState
import app.core.main.domain.parking.ParkingPaymentHolder
import app.core.main.domain.region.NotificationHolder
import app.core.main.domain.region.RegionTollsRepository
import resources.StringResolver as ResourcesProvider
import app.request.ApiRequests
import app.core.main.region.RegionLookup
import app.core.main.service.detection.TollDetectionController
import app.core.main.service.region.RegionTollsNotifier
import app.notification.RequestManager as AppController
import app.notification.UserSession as User
import app.core.main.ui.PermissionUtils
import app.core.main.ui.deeplink.navigation.DeeplinkHandler
import app.core.main.ui.deeplink.navigation.DeeplinkNavigator
import app.ui.dialog.state.DialogResult
import app.core.main.ui.dialog.result.TermsDialogViewModel
import app.core.main.ui.extensions.animateToBackIcon
import app.core.main.ui.extensions.animateToMenuIcon
import app.core.main.ui.extensions.applyAccuracy
import app.util.AppExtensions.containsFragment
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.dismissOnDestroy
import app.core.main.ui.extensions.enableDrawerCloseOnBack
import app.util.AppExtensions.findVehicle
import app.core.main.ui.extensions.getTopBackStackEntryName
import app.core.main.ui.extensions.isAnyLocationValid
import app.core.main.ui.extensions.isLocationPermissionBlocked
import app.core.main.ui.extensions.requestLocationPermissions
import app.core.main.ui.extensions.showLinkDialog
import app.core.main.ui.extensions.showOnLifecycle
import app.util.AppExtensions.getErrorMessage
import app.core.main.ui.external.ErrorDialogHandler
import app.core.main.ui.external.help.HelpCenterLauncher
import app.map.ui.TripPlannerFragment as HomeFragment
import app.map.ui.onTollsDownloaded
import app.map.ui.refreshMap
import j.a.a.a.p.receipts.ReceiptsFragment
import app.core.main.ui.screens.home.location.LocationDeniedDialogs
import app.core.main.ui.screens.home.location.LocationFoundDialogs
import app.coverage.ResolutionResultListener as LocationSettingsCompleteListener
import app.dashboard.FragmentTabSyncCallbacks
import app.core.main.ui.screens.home.menu.HomeActionsListener
import app.creditcards.CreditCardsFragment
import app.core.main.ui.screens.home.wallet.CreditCardsHost
import app.core.main.ui.terms.TermsChangedDialogFragment
import app.core.main.ui.tolls.TollsFragment
import app.garage.vehicles.VehiclesFragment
import app.core.main.ui.wallet.WalletFragment
import app.core.main.ui.web.NativeDialogLauncher
import app.core.main.util.CurrencyUtil
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.miroza.data.model.user.DashboardExtras
import com.miroza.data.model.user.DashboardResponse
import com.miroza.ptandroid.InviteActivity
import com.miroza.ptandroid.LandingScreen
import com.miroza.ptandroid.PromotionActivity
import com.miroza.ptandroid.R
import com.miroza.ptandroid.SettingsScreen
import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.models.Session
import com.miroza.ptandroid.models.Session_Table
import com.miroza.ptandroid.models.Toll
import com.miroza.ptandroid.models.Toll_Table
import com.miroza.ptandroid.services.MirozaService
import com.miroza.ptandroid.ui.fragment.ReplaceFragmentOnLifecycleStartObserver
import com.miroza.ptandroid.ui.notification.center.NotificationCenterScreen
import com.miroza.ptandroid.ui.toll.tag.ActivateZalreLorActivity
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements the download, deeplink, menu, wallet, tab-host, balance and sections interfaces, so
 * the downloader, fragments and presenter call straight back into this activity rather than
 * through an intermediary.
 */
class DashboardScreen : BaseActivity(), TollsDownloadListener, DeeplinkNavigator, HomeActionsListener,
    CreditCardsHost, DashboardTabHost, BalanceChangeListener, DashboardSectionsView {

    /**
     * Set in onCreate. It shows at most one message at a time, and updateNoticeBanner resets its
     * icon and click listeners before it picks the next one.
     */
    private lateinit var noticeBannerView: DashboardNoticeBannerView
    /**
     * Created only by showProgressDialog while a download runs, and reused on later calls. It is
     * dismissed when the download finishes, on every UI-state emission and in onDestroy.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Stays null until the first startLocationUpdates call that passes its checks, so the removal
     * in onStop does nothing before that.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    lateinit var drawerLayout: DrawerLayout
    lateinit var bottomNavigation: BottomNavigationView
    private lateinit var toolbar: Toolbar
    /**
     * False from loadDashboard until DashboardResponseCallback.onResponse sets it to true. A
     * failed load leaves it false, so the next onResume loads again, and selectTab and the banner
     * logic wait for it.
     */
    private var dataLoaded: Boolean = false
    /**
     * End date, in seconds, of the temporary vehicle whose expiration was last scheduled. A new
     * task is only scheduled when no task is pending or this date has changed.
     */
    private var lastTemporaryVehicleEndDate = 0L
    /**
     * The same bookkeeping as lastTemporaryVehicleEndDate, applied to the towing vehicle.
     */
    private var towingVehicleEndDate = 0L
    /**
     * True while a temporary-vehicle expiration task is pending. The task clears it on the UI
     * thread after it runs.
     */
    private var temporaryVehicleScheduled = false
    private var towingVehicleScheduled = false
    /**
     * Runs expiration tasks one at a time off the main thread, and they post UI work back with
     * runOnUiThread. After shutdownNow in onDestroy, scheduleTemporaryVehicleExpiration sees
     * isShutdown and schedules nothing.
     */
    private val vehicleExpirationExecutor = Executors.newSingleThreadScheduledExecutor()

    /**
     * The header from the latest dashboard response. When it is null, showExtrasHeader hides the
     * banner.
     */
    private var extrasHeader: DashboardExtras.Header? = null
    /**
     * Assigned in onCreate before dashboardTracker is first read, because the tracker's parameter
     * comes from shouldTrackFirstVisit, which reads this bundle.
     */
    private var savedState: Bundle? = null
    /**
     * Taken from the latest dashboard response. The tolls-update banner passes it through
     * requireNotNull, so that banner depends on a response having set it.
     */
    private var tollsUpdateInfo: DashboardResponse.TollsUpdateInfo? = null
    /**
     * The notifications badge now attached to the toolbar action. It is kept so the next count
     * update can detach it first rather than stacking badges.
     */
    private var badgeDrawable: BadgeDrawable? = null
    private val sessionClearer: SessionClearer by inject()
    /**
     * Lazy: the first access builds the tracker with whatever shouldTrackFirstVisit yields at that
     * moment, and later changes to the saved state have no effect.
     */
    val dashboardTracker: DashboardTracker by inject { parametersOf(shouldTrackFirstVisit) }
    /**
     * True only when the intent has the first-visit extra and this is a fresh start, or the saved
     * bundle still records that tracking is pending. For example, a recreated activity whose
     * bundle stored false yields false even though the intent extra is true.
     */
    private val shouldTrackFirstVisit: Boolean by lazy {
        val savedState = savedState
        hasFirstVisitAction() && (savedState == null ||
                savedState.getBoolean("TRACK_FIRST_VISIT_ACTION_STATE_KEY", false))
    }
    private val dashboardViewModel: DashboardViewModel by viewModel()
    private val locationFoundDialogs: LocationFoundDialogs by inject { parametersOf(lifecycle) }
    private val locationDeniedDialogs: LocationDeniedDialogs by inject { parametersOf(lifecycle) }
    private val errorDialogHandler: ErrorDialogHandler by inject()
    private val featureFlags: FeatureFlags by inject()
    private val locationPermissionChecker: LocationPermissionChecker by inject()
    private val resourcesProvider: ResourcesProvider by inject()
    private val termsDialogViewModel: TermsDialogViewModel by viewModel()
    private val regionLookup: RegionLookup by inject()
    private val dashboardRepository: DashboardRepository by inject()
    val dashboardUiStateHolder: DashboardUiStateHolder by inject()
    private val transponderOptionsHolder: TransponderOptionsHolder by inject()
    val sessionBannerState: SessionBannerState by inject()
    val tollHolder: TollHolder by inject()
    private val notificationHolder: NotificationHolder by inject()
    private val gasParkingHolder: GasParkingHolder by inject()
    private val parkingPaymentHolder: ParkingPaymentHolder by inject()
    private val tabMapModeHolder: TabMapModeHolder by inject()
    /**
     * The notifier gets a RegionTollsRepository resolved with this activity as its parameter.
     */
    private val regionTollsNotifier: RegionTollsNotifier by inject {
        parametersOf(get<RegionTollsRepository>(parameters = { parametersOf(this) }))
    }
    val tollDetectionController: TollDetectionController by inject()
    private val mapNavigator: MapNavigator by inject { parametersOf(this) }
    private val helpCenterLauncher: HelpCenterLauncher by inject { parametersOf(this) }
    private val tollsDownloadComponent: TollsDownloadComponent by inject()
    /**
     * This initializer reads tollsDownloadComponent, so that injection resolves while the activity
     * object is constructed rather than at first use.
     */
    private val tollsDownloader = tollsDownloadComponent.downloader
    private val locationCallback = SupportedRegionLocationCallback()
    /**
     * Passed to applyAccuracy on each location request. The location callback sets it to false
     * after a region change, and onStop resets it to true, so every start begins at high accuracy.
     */
    private var highAccuracy: Boolean = true
    private val deeplinkHandler = DeeplinkHandler()
    val apiRequests = ApiRequests()
    /**
     * Makes the first onResume always load the dashboard, even if dataLoaded were already true.
     */
    private var firstResume: Boolean = true
    private val dashboardHelper = DashboardHelper()
    private val dialogLauncher = NativeDialogLauncher(this)
    private val balanceObserver = FloatChangeObserver(this)
    private val sectionsPresenter = DashboardSectionsPresenter(this)
    private val tollDetectionState: TollDetectionState by inject()
    private val tollsRequestExecutor = TollsRequestExecutor(apiRequests, requestsTag)
    /**
     * Handles user taps on the bottom bar: the presenter gets true as its third argument, unlike
     * the programmatic selectTab path, which passes false. The title is then refreshed, and
     * returning true lets the item show as selected.
     */
    private val bottomNavListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        sectionsPresenter.onSectionSelected(dashboardTracker, item.itemId, true)
        onBalanceChanged(User.Instance.balance)
        true
    }
    /**
     * Finishes the activity once the fragment back stack empties, so backing out of the last tab
     * fragment closes the dashboard.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        }
    }
    /**
     * Starts at home, is restored from the saved bundle in onCreate, and is handed to the
     * presenter once the dashboard data arrives.
     */
    private var selectedTab: Int = R.id.home
    /**
     * Registered in onCreate and unregistered in onDestroy. Any location mode change re-evaluates
     * the location state and detection.
     */
    private val locationModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("android.location.MODE_CHANGED" == intent.action) {
                onLocationModeChanged()
            }
        }
    }
    private val requestSender = DashboardRequestSender()
    private val unsupportedOsDialog: UnsupportedOsDialog by inject()
    /**
     * Empty until the first location result. Each result passes the old and new user.state to the
     * region notifier, then stores the new one.
     */
    private var previousState: String = ""
    /**
     * Lets a coarse-only grant trigger one automatic re-request for fine location; after that, a
     * coarse-only result shows a dialog instead.
     */
    private var firstPermissionRequest = true

    /**
     * Stops the background service and clears the user, then queues asynchronous deletion of all
     * Toll and Session rows, so the landing screen may start before those rows are gone. The
     * landing intent uses NEW_TASK and CLEAR_TASK, which removes this activity's task.
     */
    fun logOutAndRestart() {
        val serviceIntent = Intent(applicationContext, MirozaService::class.java)
        serviceIntent.addCategory("MirozaService")
        stopService(serviceIntent)
        User.Instance.clear()

        SQLite.delete().from(Toll::class.java).where(Toll_Table._id.isNotNull()).async().execute()
        SQLite.delete().from(Session::class.java).where(Session_Table._id.isNotNull()).async().execute()

        // Cancelling only a running download avoids calling cancel on an idle downloader.
        if (tollsDownloader.isDownloading())
            tollsDownloader.cancel()

        val openLandingSI = Intent(applicationContext, LandingScreen::class.java)
        openLandingSI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(openLandingSI)
        sessionClearer.clear()
    }

    /**
     * In navigation mode the bottom bar is hidden and the drawer is locked closed, and the toolbar
     * click listener in onCreate then acts as back. Leaving navigation mode restores the drawer
     * and the balance title, and in both cases the banner is re-evaluated.
     */
    fun setNavigationMode(isNavigationMode: Boolean) {
        bottomNavigation.visibility = if (!isNavigationMode) View.VISIBLE else View.GONE

        if (isNavigationMode) {
            actionBarDrawerToggle.animateToBackIcon()
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            supportActionBar?.title = getString(R.string.navigation_mode)
        } else {
            actionBarDrawerToggle.animateToMenuIcon()
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            onBalanceChanged(User.Instance.balance)
        }

        updateNoticeBanner(dashboardUiStateHolder.current())
    }

    /**
     * Hides loading and blocks cancelling, so the user must either retry, which runs loadDashboard
     * again, or leave, which finishes the activity.
     */
    fun showErrorDialog(errorResponse: VolleyError) {
        hideLoading()
        val dialog = createDialogBuilder()
            .setCustomTitle(dialogTitleView(getString(R.string.dashboard_load_error)))
            .setView(dialogMessageView(getErrorMessage(errorResponse)))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.try_again)) { _, _ -> loadDashboard() }
            .setNegativeButton(R.string.sign_out_exit) { _, _ -> finish() }
            .create()
        // Tied to the lifecycle so the dialog does not outlive the activity.
        dialog.dismissOnDestroy(lifecycle)
        dialog.show()
    }

    /**
     * Does nothing unless a download is running. An existing dialog is shown again, otherwise one
     * is built, and a BadTokenException, thrown when the window cannot host a dialog, is caught
     * and the dialog is not stored.
     */
    private fun showProgressDialog() {
        if (tollsDownloader.isDownloading()) {
            val currentDialog = progressDialog
            if (currentDialog != null) {
                currentDialog.show()
            } else {
                try {
                    val newProgressDialog = ProgressDialog(this@DashboardScreen, R.style.ProgressDialogTheme).apply {
                        setCustomTitle(dialogTitleView(getString(R.string.tolls_downloading)))
                        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        isIndeterminate = false
                        // A null format hides the numeric current/max text, leaving only the bar.
                        setProgressNumberFormat(null)
                        progress = 0
                        setCancelable(true)
                        // The positive button only dismisses the dialog; the download itself keeps
                        // going.
                        setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            "Do In Background"
                        ) { dialog, _ -> dialog.dismiss() }
                        show()
                    }
                    progressDialog = newProgressDialog
                } catch (e: WindowManager.BadTokenException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun showTolls() {
        showFragment("TOLLS_ACTIVITY_TAG") { TollsFragment() }
    }

    override fun openHelp() {
        helpCenterLauncher.open(lifecycle, "DashboardScreen", null)
    }

    override fun onActivityTabShown() {
        selectTab(R.id.bottom_nav_item_tolls)
    }

    /**
     * Chooses the toolbar title. The receipts tab always shows the receipts title; otherwise map
     * mode ordinal 0 gives parking, 1 gives gas stations, and anything else, including no value,
     * gives the formatted balance. For example, with mapMode null and a balance of 12.5f, the
     * title is the balance title filled with the CurrencyUtil form of 12.5.
     */
    override fun onBalanceChanged(balance: Float) {
        supportActionBar?.let { actionBar ->
            val title = if (bottomNavigation.selectedItemId == R.id.bottom_nav_item_receipts) {
                getString(R.string.receipts)
            } else {
                // Picking by ordinal ties these titles to the declaration order of the MapMode
                // constants.
                when (tabMapModeHolder.mapMode.value?.ordinal) {
                    0 -> getString(R.string.parking)
                    1 -> getString(R.string.gas_stations)
                    else -> getString(R.string.balance_title, CurrencyUtil.doubleToDollar(balance.toDouble()))
                }
            }
            actionBar.title = title
        }
    }

    override fun onTollsListShown() {
        selectTab(R.id.bottom_nav_item_tolls)
    }

    /**
     * Can be called from the download's thread, so the dialog is updated on the UI thread. Before
     * showProgressDialog has created a dialog, the progress is ignored.
     */
    override fun onDownloadProgress(progress: Int, max: Int) {
        try {
            progressDialog?.let { dialog ->
                runOnUiThread {
                    dialog.max = max
                    dialog.progress = progress
                }
            }
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    override fun openActivateZalreLor() {
        startActivity(Intent(this, ActivateZalreLorActivity::class.java))
    }

    /**
     * The update dialog appears only if the downloader still reports a download in progress and
     * tolls were found. A "show progress" button is added only when a progress dialog exists with
     * progress above 1. The home fragment is requested in every case.
     */
    override fun onDownloadCompleted(foundTolls: Boolean) {
        if (tollsDownloader.isDownloading() && foundTolls) {
            val dialogBuilder = createDialogBuilder()
                .setCustomTitle(dialogTitleView(getString(R.string.tolls_update_title)))
                .setView(dialogMessageView(getString(R.string.tolls_update_message)))
                .setPositiveButton(getString(R.string.ok), null)
            progressDialog?.let {
                if (it.progress > 1) {
                    dialogBuilder.setNegativeButton(R.string.show_progress) { _, _ ->
                        showProgressDialog()
                    }
                }
            }

            val dialog = dialogBuilder.create()
            dialog.dismissOnDestroy(lifecycle)
            dialog.show()
        }
        showFragment("HOME_TAG") { HomeFragment() }
    }

    override fun onHeaderInfoClicked(infoUrl: String, title: String) {
        dashboardTracker.trackHeaderInfoClicked(title)
        dialogLauncher.open(null, infoUrl, lifecycle, true)
    }

    override fun showReceipts() {
        showFragment("RECEIPTS_ACTIVITY_TAG") { ReceiptsFragment() }
    }

    /**
     * Clears the user and opens the landing screen in a fresh task. Unlike logOutAndRestart, it
     * does not stop the service or delete stored tolls and sessions.
     */
    fun openLanding() {
        User.Instance.clear()
        val openLandingSI = Intent(applicationContext, LandingScreen::class.java)
        openLandingSI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        openLandingSI.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        startActivity(openLandingSI)
        sessionClearer.clear()
    }

    /**
     * Checks the device settings against a high-accuracy request, with a 30-second interval and a
     * 5-second fastest interval. setAlwaysShow asks the settings dialog to show without a "never"
     * choice, and the listener receives the task result. It is called from onStart, after a
     * fine-location grant and from the low-accuracy banner.
     */
    fun checkLocationSettings(listener: LocationSettingsCompleteListener) {
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(30000L)
            .setFastestInterval(5000L)

        val locationRequests = ArrayList<LocationRequest>()
        locationRequests.add(locationRequest)
        val builder = LocationSettingsRequest.Builder()
            .addAllLocationRequests(locationRequests)
            .setAlwaysShow(true)

        val task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())
        task.addOnCompleteListener(listener)
    }

    /**
     * Only runs when location permission is held and location services are on; otherwise it does
     * nothing. Re-requesting with the same callback replaces that callback's previous request,
     * which is how the switch to lower accuracy after a region change takes effect.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        if (PermissionUtils.hasLocationPermission(this) && locationPermissionChecker.locationServices.isEnabled()) {
            if (fusedLocationClient == null) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            }
            val locationRequest = LocationRequest.create()
            locationRequest.applyAccuracy(highAccuracy)
            fusedLocationClient!!.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
    }

    /**
     * Records the tab on any change, but only informs the presenter once the data has loaded.
     * Before that, DashboardResponseCallback applies selectedTab itself.
     */
    fun selectTab(tabId: Int) {
        if (selectedTab != tabId) {
            selectedTab = tabId
            if (dataLoaded)
                sectionsPresenter.onSectionSelected(dashboardTracker, tabId, false)
        }
    }

    /**
     * Resets dataLoaded and hides the banner before requesting, so the banner logic waits for
     * fresh data. The response comes back through DashboardResponseCallback, and failures go to
     * showErrorDialog through DashboardRequestSender.
     */
    fun loadDashboard() {
        dataLoaded = false
        hideNoticeBanner()
        showLoading()
        tollsDownloader.requestDashboard(requestSender, DashboardResponseCallback())
    }

    /**
     * newIntent always puts true here, so any dashboard started through it counts as a first
     * visit.
     */
    fun hasFirstVisitAction(): Boolean {
        return intent != null && intent.getBooleanExtra("FIRST_VISIT_INTENT_KEY", false)
    }

    /**
     * Setting the flag makes the uiState observer hide loading and re-evaluate badges and the
     * banner, which can then offer the tolls-update banner.
     */
    override fun onTollsUpdateAvailable() {
        val stateHolder = dashboardUiStateHolder
        stateHolder.uiState.value = stateHolder.current().copy(tollsUpdateAvailable = true)
    }

    override fun onHomeShown() {
        selectTab(R.id.home)
    }

    override fun openPromotions(code: String?) {
        val intent = Intent(this, PromotionActivity::class.java)
        code?.let { intent.putExtra("code", it) }
        startActivity(intent)
    }

    /**
     * With force false, the wallet is not opened over the credit-cards fragment that
     * openCreditCards put on top.
     */
    override fun openWallet(force: Boolean) {
        // check if the content fragment is the credit card screen so when we press the wallet from the wallet pager it wont change to the same screen
        if (!force && getTopBackStackEntryName() == "CREDIT_CARDS_FRAGMENT_TAG") {
            return
        }
        showFragment("WALLET_TAG") { WalletFragment() }
    }

    /**
     * Logs the dismissal on every finish, including the ones from the back-stack listener and the
     * error dialog.
     */
    override fun finish() {
        dashboardTracker.trackAction(null, "Dismissed App", false)
        super.finish()
    }

    /**
     * Runs on the UI thread because the downloader may report from elsewhere. It clears the update
     * flag, restarts toll detection, tells an attached home fragment about the new tolls and
     * refreshes badges.
     */
    override fun onDownloadFinished() {
        runOnUiThread {
            progressDialog?.dismiss()
            val stateHolder = dashboardUiStateHolder
            stateHolder.uiState.value = stateHolder.current().copy(tollsUpdateAvailable = false)
            tollDetectionController.restart()

            (supportFragmentManager.findFragmentByTag("HOME_TAG") as? HomeFragment)?.onTollsDownloaded()

            updateBadges(dashboardUiStateHolder.current())
        }
    }

    /**
     * Brings the home fragment in first if another tab is selected, then applies the mode through
     * the holder, whose observer updates the title.
     */
    override fun showMapMode(mapMode: MapMode) {
        if (bottomNavigation.selectedItemId != R.id.home)
            showFragment("HOME_TAG") { HomeFragment() }
        tabMapModeHolder.selectMapMode(mapMode)
    }

    /**
     * Hides the banner, because updateNoticeBanner shows nothing while downloading. The home map
     * refreshes only if the home tab is selected, and the progress dialog is then shown.
     */
    override fun onDownloadStarted() {
        runOnUiThread {
            hideNoticeBanner()
            if (bottomNavigation.selectedItemId == R.id.home) {
                (supportFragmentManager.findFragmentByTag("HOME_TAG") as? HomeFragment)
                    ?.refreshMap(respectAlreadyVisible = false, shouldTrack = true)
            }
            showProgressDialog()
        }
    }

    fun hideNoticeBanner() {
        noticeBannerView.visibility = View.GONE
    }

    override fun openInvite() {
        startActivity(Intent(this@DashboardScreen, InviteActivity::class.java))
    }

    /**
     * Order matters only in that each step reads User.Instance freshly: vehicle expirations are
     * scheduled, then the wallet item and the title are updated.
     */
    fun refreshUserState() {
        scheduleTemporaryVehicleExpiration()
        updatePaymentTab()
        onBalanceChanged(User.Instance.balance)
    }

    /**
     * Replaces the container directly, unlike showFragment, and names the back-stack entry
     * CREDIT_CARDS_FRAGMENT_TAG, which openWallet checks.
     */
    override fun openCreditCards(fixBrokenCardModeOnly: Boolean) {
        val creditCardsFragment = CreditCardsFragment().apply {
            arguments = CreditCardsFragment.createArguments(false)
        }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.dashboard_fragment_container, creditCardsFragment, null)
            addToBackStack("CREDIT_CARDS_FRAGMENT_TAG")
            commit()
        }
    }

    /**
     * Only acts when the user has cards. A broken default card shows the fix label, an alert icon
     * and a badge; a working one shows "...." plus its last four digits and removes the badge.
     * With no default card the item is left as it is.
     */
    fun updatePaymentTab() {
        val user = User.Instance
        if (!user.cards.isNullOrEmpty()) {
            val userCard = user.defaultCard
            val cardLabel = ".... ${userCard?.last_4 ?: ""}"

            // Change wallet icon to CreditCard Label
            val paymentBottomMenuItem = bottomNavigation.menu.findItem(R.id.bottom_nav_item_wallet)
            if (userCard != null && userCard.broken) {
                setTabBadgeVisible(R.id.bottom_nav_item_wallet, true)
                paymentBottomMenuItem.setTitle(R.string.fix_payment)
                paymentBottomMenuItem.setIcon(R.drawable.ic_wallet_alert)
            } else if (userCard != null) {
                setTabBadgeVisible(R.id.bottom_nav_item_wallet, false)
                paymentBottomMenuItem.title = cardLabel
                paymentBottomMenuItem.setIcon(R.drawable.ic_wallet)
            }
        }
    }

    override fun showVehicles() {
        showFragment("VEHICLES_TAG") { VehiclesFragment() }
    }

    fun isTollDetectionRunning(): Boolean = tollDetectionState.running.get()

    /**
     * Writes uiState only when the enabled flag actually changes, avoiding observer runs that
     * change nothing. Detection is restarted in every case, and updates resume only while the
     * activity is at least STARTED.
     */
    fun onLocationModeChanged() {
        val isLocationEnabled = locationPermissionChecker.locationServices.isEnabled()
        val stateHolder = dashboardUiStateHolder
        if (isLocationEnabled != stateHolder.current().locationEnabled) {
            stateHolder.uiState.value = stateHolder.current().copy(locationEnabled = isLocationEnabled)
        }
        tollDetectionController.restart()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            startLocationUpdates()
        }
    }

    /**
     * For request code 111 with permission held, an OK result re-checks the location mode. An OK
     * result for 303 or 307 refreshes the user state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && PermissionUtils.hasLocationPermission(this)) {
            if (resultCode == RESULT_OK) {
                onLocationModeChanged()
            }
        } else if ((requestCode == 303 || requestCode == 307) && resultCode == RESULT_OK) {
            refreshUserState()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Pass any configuration change to ActionBarDrawerToggle to update the drawer toggle icon
        actionBarDrawerToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Wires the UI, observers and listeners, starts repository loading and checks the minimum OS
     * version. The dashboard request itself waits for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_right, R.anim.push_out_left)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        savedState = savedInstanceState
        // Registered before the observers are set up, so a mode change during startup is still
        // delivered.
        registerReceiver(locationModeReceiver, IntentFilter("android.location.MODE_CHANGED"))
        // The opened event is logged only on a fresh start, not on recreation.
        if (savedInstanceState == null) {
            dashboardTracker.trackDashboardOpened()
        }
        noticeBannerView = findViewById(R.id.notice_banner_layout)
        drawerLayout = findViewById(R.id.menuDrawerLayout)
        // Drawer item taps go through this listener, and its logout callback runs
        // logOutAndRestart.
        val navInteractionListener = DrawerInteractionListener(dashboardViewModel, mapNavigator) {
            logOutAndRestart()
        }
        val menuNavigation = findViewById<NavigationView>(R.id.menuNavigation)
        // These drawer entries depend on remote feature flags; menu_hidden is always hidden.
        menuNavigation.menu.findItem(R.id.menu_toll_tags)?.isVisible =
            featureFlags.isEnabled(Feature.TOLL_TAGS_ENABLED)
        menuNavigation.menu.findItem(R.id.menu_hidden)?.isVisible = false
        menuNavigation.menu.findItem(R.id.menu_gas_parking)?.isVisible =
            featureFlags.isEnabled(Feature.GAS_PARKING_FEATURE_ENABLED)
        menuNavigation.setNavigationItemSelectedListener { menuItem ->
            navInteractionListener.onItemSelected(this, menuItem)
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.drawer_open,
            R.string.drawer_close
        )

        // When navigation mode has locked the drawer closed, the navigation icon acts as back
        // rather than opening the drawer.
        toolbar.setNavigationOnClickListener {
            if (drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                onBackPressed()
            } else {
                drawerLayout.openDrawer(GravityCompat.START)
            }
        }

        bottomNavigation = findViewById(R.id.bottomNavigation)
        bottomNavigation.setOnNavigationItemSelectedListener(bottomNavListener)

        // Re-titles the toolbar whenever the map mode changes, because the title depends on that
        // mode.
        tabMapModeHolder.mapMode.observe(this, Observer {
            onBalanceChanged(User.Instance.balance)
        })

        // Handle Back Pressed using AndroidX
        enableDrawerCloseOnBack(drawerLayout)

        // A logged-out user is sent to landing, but the rest of onCreate still runs.
        if (!User.Instance.isLoggedIn) {
            openLanding()
        } else {
            refreshUserState()
        }

        // Restore the currently selected tab if changed from configuration
        savedInstanceState?.let {
            selectedTab = it.getInt("SELECTED_TAB_KEY", R.id.home)
        }

        val deeplink = intent.getStringExtra("deeplink")
        // The handler's result is stored, so a deeplink is not handled again once it reports
        // success.
        if (deeplink != null && !deeplinkHandled) {
            deeplinkHandled = deeplinkHandler.handleDeeplink(deeplink, this)
        }

        // Accepts the new terms only on a positive click from the dialog with this exact tag,
        // which is the tag DashboardResponseCallback shows it under.
        termsDialogViewModel.dialogResults.observe(this, Observer { result ->
            if (result is DialogResult.ButtonClicked) {
                if ("TermsAndConditionChangedDialog" == result.dialogTag
                    && result.which == DialogInterface.BUTTON_POSITIVE
                ) {
                    termsDialogViewModel.acceptTerms()
                }
            }
        })

        dashboardRepository.loadDashboardData(requestsTag)

        // Every state change refreshes badges and the banner. A pending tolls update also ends
        // loading, and any open progress dialog is dismissed.
        dashboardUiStateHolder.uiState.observe(this, Observer { dashboardUiState ->
            updateBadges(dashboardUiState)
            if (dashboardUiState.tollsUpdateAvailable) {
                hideLoading()
            }

            val unreadNotifications = dashboardUiState.newNotificationsCount
            if (unreadNotifications > 0) {
                // Any previous badge is detached, then a new badge is created and attached whenever
                // the count is positive. It is detached when the count is zero.
                badgeDrawable?.let { BadgeUtils.detachBadgeDrawable(it, toolbar, R.id.action_notifications) }
                BadgeDrawable.createFromResource(this, R.xml.badge).also {
                    it.number = unreadNotifications
                    BadgeUtils.attachBadgeDrawable(it, toolbar, R.id.action_notifications)
                    badgeDrawable = it
                }
            } else {
                BadgeUtils.detachBadgeDrawable(badgeDrawable, toolbar, R.id.action_notifications)
            }

            // Dismisses the progress dialog on every emission, so a new state hides a download
            // progress dialog that is still open.
            progressDialog?.dismiss()
        })

        sessionBannerState.navigationMode.observe(this, Observer { isNavigationMode ->
            setNavigationMode(isNavigationMode)
        })
        // A region update re-evaluates the banner and restarts location updates, if the checks in
        // startLocationUpdates pass.
        notificationHolder.regionUpdates.observe(this, Observer {
            updateNoticeBanner(dashboardUiStateHolder.current())
            startLocationUpdates()
        })

        // The banner is hidden while the map is expanded, so any expansion change re-evaluates it.
        tabMapModeHolder.isMapExpanded.observe(this, Observer {
            updateNoticeBanner(dashboardUiStateHolder.current())
        })

        tabMapModeHolder.mapExpansionRequested.observe(this, Observer {
            onBalanceChanged(User.Instance.balance)
        })

        tollHolder.tolls.observe(this, Observer {
            updateBadges(dashboardUiStateHolder.current())
        })

        // The balance observer reports changes back through onBalanceChanged, which this class
        // implements.
        User.Instance.balanceLiveData.observe(this, balanceObserver)

        // The tab-sync callbacks receive this activity, and the second argument limits them to
        // fragments of this manager, not nested child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentTabSyncCallbacks(this), false)
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)

        // Compares the running API level with the remotely configured minimum and shows the
        // unsupported-OS dialog and event when the device is below it.
        val minOsCode = featureFlags.getLongValue(Feature.MINIMUM_SUPPORTED_OS_CODE)
        if (Build.VERSION.SDK_INT < minOsCode) {
            unsupportedOsDialog.show(this, lifecycle, minOsCode)
            dashboardTracker.analytics.logEvent(dashboardTracker.buildEvent(false, "dashboard_unsupported_os_popup"))
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dashboard_toolbar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Cancels every request tagged with requestsTag and any download, then stops the expiration
     * executor, so pending expiration tasks no longer run.
     */
    override fun onDestroy() {
        AppController.Instance.cancelRequests(requestsTag)
        tollsDownloader.cancel()
        vehicleExpirationExecutor.shutdownNow()
        progressDialog?.dismiss()

        unregisterReceiver(locationModeReceiver)
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only an explicit true extra triggers a reload, so other new intents leave the current
        // data alone.
        if (intent.hasExtra("dashboard_changed") && intent.getBooleanExtra("dashboard_changed", false)) {
            loadDashboard()
        }
    }

    /**
     * Zeroes the unread count before opening the notification center, so the observer removes the
     * badge. The call still falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_notifications) {
            val stateHolder = dashboardUiStateHolder
            stateHolder.uiState.value = stateHolder.current().copy(newNotificationsCount = 0)
            startActivity(Intent(this, NotificationCenterScreen::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Syncs the drawer toggle icon after the restored state is applied.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        actionBarDrawerToggle.syncState()
    }

    /**
     * Only handles request code 101, the code requestLocationPermission uses, and only when both
     * location permissions are in the result. Fine location wins; coarse-only retries once and
     * then shows a dialog; otherwise a denial is logged. For example, a first coarse-only grant
     * re-requests and sets firstPermissionRequest to false, and a second one shows the
     * approximate-location dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            val fineLocationIndex = permissions.indexOf("android.permission.ACCESS_FINE_LOCATION")
            val coarseLocationIndex = permissions.indexOf("android.permission.ACCESS_COARSE_LOCATION")

            if (grantResults.isNotEmpty() && fineLocationIndex != -1 && coarseLocationIndex != -1) {
                when {
                    grantResults[fineLocationIndex] == PackageManager.PERMISSION_GRANTED -> {
                        dashboardTracker.trackLocationPermissionGranted("home")
                        checkLocationSettings(LocationSettingsCompleteListener(this))
                    }
                    grantResults[coarseLocationIndex] == PackageManager.PERMISSION_GRANTED -> {
                        // When user grant location permission with approximate option, always request the FINE.
                        if (firstPermissionRequest) {
                            requestLocationPermission()
                            firstPermissionRequest = false
                        } else {
                            showDialogPermission(getString(R.string.location_permission_approximate))
                        }
                    }
                    else -> {
                        dashboardTracker.trackLocationPermissionDenied("home")
                        // The settings dialog appears only if the denial is now blocked; an
                        // ordinary denial only logs.
                        if (isLocationPermissionBlocked()) {
                            showDialogPermission(getString(R.string.location_permission_blocked))
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads on the first resume and after any load that did not finish, such as a failed one. The
     * permission property is reported on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume || !dataLoaded) {
            firstResume = false
            loadDashboard()
        }
        val hasLocationPermission = PermissionUtils.hasLocationPermission(this)
        dashboardTracker.analytics.setUserProperty(
            UserProperty("location_permissions", if (hasLocationPermission) "always" else "never")
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves whether first-visit tracking is still pending, so shouldTrackFirstVisit can read
        // it after recreation.
        outState.putBoolean("TRACK_FIRST_VISIT_ACTION_STATE_KEY", dashboardTracker.trackFirstVisit)
        outState.putInt("SELECTED_TAB_KEY", bottomNavigation.selectedItemId)
    }

    /**
     * Re-checks location settings every time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        checkLocationSettings(LocationSettingsCompleteListener(this))
    }

    /**
     * Stops location updates while the activity is not visible, and resets accuracy so the next
     * start requests high accuracy again.
     */
    override fun onStop() {
        hideLoading()
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        highAccuracy = true
        super.onStop()
    }

    /**
     * Deactivated accounts get no badge changes here, only the banner. A never-activated account
     * badges both tabs. Otherwise vehicles are badged when there is no active vehicle, and the
     * wallet badge is set by the card check, which runs last and replaces the low-balance result.
     * For example, a low balance with all cards working ends with no wallet badge.
     */
    fun updateBadges(dashboardUiState: DashboardUiState) {
        val user = User.Instance
        val accountState = user.accountState
        if (accountState != "ACCOUNT_DEACTIVATED") {
            if (accountState == "ACCOUNT_NEVER_ACTIVATED") {
                setTabBadgeVisible(R.id.bottom_nav_item_wallet, true)
                setTabBadgeVisible(R.id.bottom_nav_item_vehicles, true)
            } else {
                setTabBadgeVisible(R.id.bottom_nav_item_vehicles, user.vehicles.isEmpty() || !user.hasActiveVehicle())
                if (user.balance < user.minimumBalance) {
                    setTabBadgeVisible(R.id.bottom_nav_item_wallet, true)
                }

                val userCards = user.cards
                if (!userCards.isNullOrEmpty()) {
                    setTabBadgeVisible(R.id.bottom_nav_item_wallet, userCards.any { it.broken })
                } else {
                    setTabBadgeVisible(R.id.bottom_nav_item_wallet, true)
                }
            }
        }
        updateNoticeBanner(dashboardUiState)
    }

    override fun onWalletShown() {
        selectTab(R.id.bottom_nav_item_wallet)
    }

    /**
     * On the first call, the flag becomes whether coarse is still denied, and both permissions are
     * requested. Later calls show a rationale dialog when the system advises one, and otherwise
     * request again.
     */
    fun requestLocationPermission() {
        if (firstPermissionRequest) {
            // When we are asking for first time the permission, we can ask directly for Fine location.
            firstPermissionRequest = ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) == PackageManager.PERMISSION_DENIED
            requestLocationPermissions(101)
            return
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
            showDialogPermission(getString(R.string.location_permission_approximate))
        } else {
            requestLocationPermissions(101)
        }
    }

    /**
     * getOrCreateBadge returns the existing badge if there is one, so showing a badge twice does
     * not add a second.
     */
    fun setTabBadgeVisible(menuItemId: Int, show: Boolean) {
        if (show) {
            bottomNavigation.getOrCreateBadge(menuItemId)
        } else {
            bottomNavigation.removeBadge(menuItemId)
        }
    }

    override fun onReceiptsShown() {
        selectTab(R.id.bottom_nav_item_tolls)
    }

    /**
     * Shows the header from the last response, or hides the banner when the response had none.
     */
    fun showExtrasHeader() {
        val header = extrasHeader
        if (header != null) {
            noticeBannerView.visibility = View.VISIBLE
            noticeBannerView.showHeader(header, this)
        } else {
            noticeBannerView.visibility = View.GONE
        }
    }

    override fun openSettings() {
        startActivity(Intent(this, SettingsScreen::class.java))
    }

    /**
     * Schedules a task for the moment the current temporary vehicle, or its temporary towing
     * vehicle, ends. End dates are in seconds and are scaled by 1000 to compare with milliseconds.
     * Deactivated accounts and a stopped executor skip scheduling.
     */
    fun scheduleTemporaryVehicleExpiration() {
        val user = User.Instance
        val vehicle = user.currentVehicle
        if (user.accountState == "ACCOUNT_DEACTIVATED" || vehicleExpirationExecutor.isShutdown) {
            return
        }
        if (vehicle != null) {
            // if temporary vehicle has expired, deactivate it
            if (vehicle.isTemporary() && (!temporaryVehicleScheduled || lastTemporaryVehicleEndDate != vehicle.endDate)) {
                temporaryVehicleScheduled = true
                lastTemporaryVehicleEndDate = vehicle.endDate
                val tempVehicleId = vehicle.vehicleId

                // The task re-checks the end date, so a vehicle whose end date was extended is not
                // deactivated. It then refreshes the user state on the UI thread, which can
                // schedule the next task.
                vehicleExpirationExecutor.schedule(Runnable {
                    for (tempVehicle in User.Instance.vehicles) {
                        if (tempVehicle.vehicleId == tempVehicleId && tempVehicle.endDate * 1000 <= System.currentTimeMillis()) {
                            tempVehicle.setVehicleDeactivated()
                        }
                    }

                    runOnUiThread {
                        temporaryVehicleScheduled = false
                        refreshUserState()
                        updateBadges(dashboardUiStateHolder.current())
                    }
                }, vehicle.endDate * 1000 - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
            }
            // check the end date of the towing vehicle
            if (vehicle.towEnabled) {
                val towingVehicle = findVehicle(vehicle.towingVehicleId, user.vehicles)
                if (towingVehicle != null && towingVehicle.isTemporary() &&
                    (!towingVehicleScheduled || towingVehicleEndDate != towingVehicle.endDate)
                ) {
                    towingVehicleScheduled = true
                    towingVehicleEndDate = towingVehicle.endDate
                    // Besides deactivating the towing vehicle, the task detaches it from the
                    // vehicle that tows it.
                    vehicleExpirationExecutor.schedule(Runnable {
                        for (tempTowingVehicle in User.Instance.vehicles) {
                            if (tempTowingVehicle.vehicleId == vehicle.towingVehicleId
                                && tempTowingVehicle.endDate * 1000 <= System.currentTimeMillis()
                            ) {
                                tempTowingVehicle.setVehicleDeactivated()
                                User.Instance.removeTowingVehicle(vehicle)
                            }
                        }
                        runOnUiThread {
                            towingVehicleScheduled = false
                            refreshUserState()
                            updateBadges(dashboardUiStateHolder.current())
                        }
                    }, towingVehicle.endDate * 1000 - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                }
            }
        }
    }

    /**
     * The only button dismisses the dialog and opens the app's system settings page, where the
     * user can change the permission.
     */
    fun showDialogPermission(message: String) {
        val dialog = createDialogBuilder()
            .setCustomTitle(dialogTitleView(getString(R.string.warning)))
            .setView(dialogMessageView(message))
            .setPositiveButton(getString(R.string.settings)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                errorDialogHandler.openAppSettings()
            }
            .create()
        dialog.dismissOnDestroy(lifecycle)
        dialog.show()
    }

    override fun onCreditCardsShown() {
        selectTab(R.id.bottom_nav_item_wallet)
    }

    /**
     * The replacement goes through a lifecycle observer into container R.id.dashboard_fragment_container, the same
     * container openCreditCards uses.
     */
    fun showFragment(tag: String, fragmentProvider: () -> Fragment) {
        // The observer waits for the lifecycle to reach started before replacing, so a request
        // made while stopped is applied at the next start rather than failing.
        lifecycle.addObserver(
            ReplaceFragmentOnLifecycleStartObserver(
                tag, fragmentProvider, R.id.dashboard_fragment_container, lifecycle,
                supportFragmentManager, true
            )
        )
    }

    override fun onTollHistoryShown() {
        selectTab(R.id.bottom_nav_item_tolls)
    }

    /**
     * Shows a banner only on the home tab when not navigating, not downloading and with the map
     * not expanded; otherwise it hides it. The order is missing permission, then, once data is
     * loaded, new-user payment or balance, deactivated account, location off, broken active card,
     * no active vehicle, tolls update, unsupported region, pending vehicle and finally the extras
     * header.
     */
    fun updateNoticeBanner(dashboardUiState: DashboardUiState) {
        noticeBannerView.icon.setImageResource(R.drawable.ic_info)
        noticeBannerView.setOnClickListener(null)
        noticeBannerView.icon.setOnClickListener(null)

        if (bottomNavigation.selectedItemId == R.id.home && !sessionBannerState.isNavigating() &&
            !tollsDownloader.isDownloading() && tabMapModeHolder.isMapExpanded.value != true
        ) {
            if (!PermissionUtils.hasLocationPermission(this)) {
                noticeBannerView.showLocationServicesBanner(View.OnClickListener {
                    dashboardTracker.trackAction(
                        "dashboard_clicked_banner_no_location",
                        "Clicked Banner No Location",
                        true
                    )
                    requestLocationPermission()
                })
            } else if (dataLoaded) {
                val user = User.Instance
                // A new user who has cards and a negative balance gets no banner, and the existing
                // banner content stays as it was.
                if (user.isNewUser) {
                    if (user.cards.isNullOrEmpty()) {
                        setTabBadgeVisible(R.id.bottom_nav_item_wallet, true)
                        val paymentTextId = if (featureFlags.isNewOnboardingEnabled()) R.string.add_payment_banner_new else R.string.add_payment_banner
                        noticeBannerView.showAddPaymentBanner(paymentTextId, View.OnClickListener {
                            dashboardTracker.trackAction(
                                "dashboard_clicked_banner_add_payment",
                                "Clicked Banner Add Payment",
                                true
                            )
                            openWallet(true)
                        })
                    } else if (user.balance >= 0) {
                        noticeBannerView.showAddBalanceBanner(View.OnClickListener {
                            dashboardTracker.analytics.logEvent(
                                dashboardTracker.buildEvent(true, "dashboard_clicked_banner_add_balance")
                            )
                            openWallet(true)
                        })
                    }
                } else if (user.accountState == "ACCOUNT_DEACTIVATED") {
                    // Besides the banner, a deactivated account stops toll detection if it is
                    // running.
                    refreshUserState()
                    noticeBannerView.showAccountDeactivatedBanner(View.OnClickListener {
                        dashboardTracker.analytics.logEvent(
                            dashboardTracker.buildEvent(true, "clicked_banner_reactivate_account")
                        )
                        openSettings()
                    })
                    if (isTollDetectionRunning()) {
                        tollDetectionController.detector.stop()
                    }
                } else if (!dashboardUiState.locationEnabled) {
                    noticeBannerView.showLowAccuracyBanner(View.OnClickListener {
                        dashboardTracker.trackAction(
                            "dashboard_clicked_banner_no_location",
                            "Clicked Banner No Location",
                            true
                        )
                        checkLocationSettings(LocationSettingsCompleteListener(this))
                    })
                } else if (user.accountState == "ACCOUNT_ACTIVE") {
                    // Only the card matching the active card token counts, and no cards at all
                    // counts as not broken.
                    val isActiveCardBroken = user.cards?.any {
                        it.token == User.Instance.activeCardToken && it.broken
                    } ?: false
                    if (isActiveCardBroken) {
                        bottomNavigation.menu.findItem(R.id.bottom_nav_item_wallet).setIcon(R.drawable.ic_wallet_alert)
                        setTabBadgeVisible(R.id.bottom_nav_item_wallet, true)
                        noticeBannerView.showFixPaymentBanner(View.OnClickListener {
                            dashboardTracker.analytics.logEvent(
                                dashboardTracker.buildEvent(true, "dashboard_clicked_banner_fix_payment")
                            )
                            openWallet(true)
                            openCreditCards(false)
                        })
                    } else {
                        val currentUser = User.Instance
                        // Without an active vehicle, toll detection is stopped as well as the
                        // add-vehicle banner being shown.
                        if (!currentUser.hasActiveVehicle()) {
                            setTabBadgeVisible(R.id.bottom_nav_item_vehicles, true)
                            noticeBannerView.showAddVehicleBanner(View.OnClickListener {
                                dashboardTracker.analytics.logEvent(
                                    dashboardTracker.buildEvent(true, "dashboard_clicked_banner_add_vehicle")
                                )
                                bottomNavigation.selectedItemId = R.id.bottom_nav_item_vehicles
                            })
                            if (isTollDetectionRunning()) {
                                tollDetectionController.detector.stop()
                            }
                        } else if (dashboardUiState.tollsUpdateAvailable) {
                            setTabBadgeVisible(R.id.bottom_nav_item_vehicles, false)
                            noticeBannerView.showTollsUpdateBanner(View.OnClickListener {
                                // Clears the flag before starting the download, so the banner does
                                // not offer the update twice.
                                val stateHolder = dashboardUiStateHolder
                                stateHolder.uiState.value = stateHolder.current().copy(tollsUpdateAvailable = false)
                                tollsDownloader.downloadTolls(
                                    tollsRequestExecutor,
                                    this,
                                    requireNotNull(tollsUpdateInfo)
                                )
                            })
                        } else if (!currentUser.isInSupportedRegion) {
                            noticeBannerView.showUnsupportedRegionBanner(View.OnClickListener {
                                showLinkDialog(
                                    this,
                                    getString(R.string.unsupported_region_title),
                                    getString(R.string.unsupported_region_message),
                                    "${ApiUrls.BASE_URL}/learn-more/supported-regions",
                                    lifecycle
                                )
                            })
                        } else {
                            val vehicle = currentUser.currentVehicle
                            // A pending vehicle shows its first time range, and with no ranges the
                            // banner is left unchanged.
                            if (vehicle != null && vehicle.isPendingActivation) {
                                val timeRanges = currentUser.currentVehicle?.getTimeRanges()
                                if (!timeRanges.isNullOrEmpty()) {
                                    noticeBannerView.setActiveVehiclePendingBanner(timeRanges.first())
                                }
                            } else {
                                setTabBadgeVisible(R.id.bottom_nav_item_vehicles, false)
                                setTabBadgeVisible(R.id.bottom_nav_item_wallet, false)
                                showExtrasHeader()
                            }
                        }
                    }
                }
            } else {
                showExtrasHeader()
            }
            return
        }
        hideNoticeBanner()
    }

    override fun onDownloadCancelled() {}

    override fun setScreenTitle(screenTitle: String) {}

    /**
     * Reacts only when some location is valid and the user's supported regions are known. The
     * region lookup runs on the IO dispatcher with the first location, badges are refreshed, and a
     * region change lowers accuracy and re-requests updates.
     */
    inner class SupportedRegionLocationCallback : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locations = locationResult.locations
            if (isAnyLocationValid(locations)) {
                val user = User.Instance
                if (user.supportedRegions != null) {
                    val location = locations[0]
                    lifecycleScope.launch(Dispatchers.IO) {
                        regionLookup.updateRegion(location.latitude, location.longitude)
                    }
                    updateBadges(dashboardUiStateHolder.current())

                    val regionChanged = regionTollsNotifier.onStateChanged(previousState, user.state)
                    previousState = user.state

                    if (regionChanged) {
                        highAccuracy = false
                        startLocationUpdates()
                    }
                }
            }
        }
    }

    /**
     * Applies a successful dashboard response to the user, then starts the dependent work:
     * onboarding dialogs, user settings, toll download, gas and parking data, the selected
     * section, two follow-up requests, the terms check and the UI state. dataLoaded becomes true
     * only near the end, after refreshUserState.
     */
    inner class DashboardResponseCallback : ResponseListener<DashboardResponse> {
        override fun onResponse(response: DashboardResponse) {
            val user = User.Instance
            user.updateFromDashboard(response)
            hideLoading()

            // Location dialogs are shown only on a first visit by a new user under the old
            // onboarding. Which one appears depends on whether location permission is granted.
            if (hasFirstVisitAction() && user.isNewUser && !featureFlags.isNewOnboardingEnabled()) {
                if (locationPermissionChecker.locationPermission.isGranted()) {
                    val regionName = if (user.isInSupportedRegion) user.state else null
                    locationFoundDialogs.show(supportFragmentManager, regionName)
                } else {
                    locationDeniedDialogs.show(supportFragmentManager)
                }
            }

            apiRequests.requestUserSettings(requestsTag, {
                updateBadges(dashboardUiStateHolder.current())
            }, null)

            tollsUpdateInfo = response.tollsUpdateInfo

            // A download that is already running is not restarted, and without update info none is
            // started.
            if (!tollsDownloader.isDownloading()) {
                tollsUpdateInfo?.let {
                    tollsDownloader.downloadTolls(tollsRequestExecutor, this@DashboardScreen, it)
                }
            }

            gasParkingHolder.loadIfEnabled()
            parkingPaymentHolder.loadIfEnabled()

            sectionsPresenter.onSectionSelected(dashboardTracker, selectedTab, false)

            // Loading shows again here, and the license-plates callbacks hide it on both success
            // and error.
            hideNoticeBanner()
            showLoading()

            val licensePlatesUrl =
                "${ApiUrls.BASE_URL}/v2/users/me/license-plates/?_expand=connectedVehicles,enrollmentPeriods,transponders"
            val licensePlatesRequest = AuthJsonRequest(
                0,
                licensePlatesUrl,
                null,
                Response.Listener<JSONObject> {
                    hideLoading()
                    app.dashboard.DashboardResponseListener<Any>(this@DashboardScreen).onResponse(it)
                },
                apiRequests.wrapErrorListener(Response.ErrorListener { hideLoading() })
            )
            val appController = AppController.Instance
            appController.requestQueue.add(
                licensePlatesRequest.setRetryPolicy(apiRequests.retryPolicy()).setTag(requestsTag)
            )

            // Method and resource id come from the bundle, defaulting to method 1 and an empty id.
            val requestBundle = apiRequests.requestBundle(0)
            val resourceRequest = AuthJsonRequest(
                requestBundle.getInt("method", 1),
                ApiUrls.resourceUrl(requestBundle.getString("s_resource_id", "")),
                null,
                app.dashboard.ApiResponseListener(this@DashboardScreen),
                apiRequests.wrapErrorListener(Response.ErrorListener { error -> error.printStackTrace() })
            )
            appController.requestQueue.add(
                resourceRequest.setRetryPolicy(apiRequests.retryPolicy()).setTag(requestsTag)
            )

            refreshUserState()
            dataLoaded = true
            updateBadges(dashboardUiStateHolder.current())
            // Notify the analytics on the dashboard loaded data
            dashboardTracker.setBalanceProperty(user.balance.toDouble())
            dashboardTracker.setAccountStatusProperty(user.accountState)
            dashboardTracker.setAccountId(response.userInfo.accountId)
            dashboardTracker.identifyUser(user.fullName, user.email)

            // The terms dialog is shown only if the terms are outdated and no dialog with this tag
            // is already present, so repeated responses do not stack dialogs.
            val termsAndConditions = response.termsAndConditionsVersions
            if (termsAndConditions.areOutdated() &&
                !supportFragmentManager.containsFragment("TermsAndConditionChangedDialog")
            ) {
                val termsDialog =
                    TermsChangedDialogFragment.newInstance(resourcesProvider, termsAndConditions.currentVersion)
                termsDialog.showOnLifecycle(lifecycle, supportFragmentManager, "TermsAndConditionChangedDialog")
            }

            extrasHeader = response.dashboardExtras?.header

            transponderOptionsHolder.setOptions(response.transponderOptions)

            val stateHolder = dashboardUiStateHolder
            val newNotificationsCount = response.userInfo.newNotificationsCount
            // Writing the unread count triggers the uiState observer, which attaches or removes
            // the toolbar badge.
            stateHolder.uiState.value = stateHolder.current().copy(newNotificationsCount = newNotificationsCount)
        }
    }

    /**
     * Makes the downloader's dashboard request through the Volley queue as a GET (method 0) to the
     * dashboard URL. It is tagged with requestsTag, so onDestroy cancels it, and a failure opens
     * showErrorDialog.
     */
    inner class DashboardRequestSender : HttpRequester {
        override fun execute(
            method: HttpMethod,
            url: String,
            requestHeaders: Map<String, String>,
            responseCallback: StringResponseCallback
        ) {
            val successListener = Response.Listener<String> { responseCallback.onJsonResponse(it) }
            val errorListener = Response.ErrorListener { error -> showErrorDialog(error) }
            val stringRequest = AuthStringRequest(
                0,
                ApiUrls.dashboardUrl(),
                successListener,
                apiRequests.wrapErrorListener(errorListener)
            )
            stringRequest.setRetryPolicy(apiRequests.retryPolicy()).setTag(requestsTag)

            AppController.Instance.requestQueue.add(stringRequest)
        }
    }

    /** The tag of this screen's requests; onDestroy cancels them. */
    val requestsTag: String get() = instanceId
    /**
     * The same instanceId that requestsTag returns.
     */
    val instanceTag: String get() = instanceId

    /** The map mode of the home tab; setting it shows the home tab in that mode. */
    var mapMode: MapMode
        get() = tabMapModeHolder.mapMode.value ?: MapMode.TOLLS
        set(value) = showMapMode(value)

    /**
     * Only a selection switches to the map; a deselection does nothing.
     */
    override fun setMapVisible(isSelected: Boolean) {
        if (isSelected) showFragment("HOME_TAG") { HomeFragment() }
    }

    /**
     * The non-forced open leaves the credit-cards screen in place if it is on top.
     */
    override fun setPaymentVisible(isSelected: Boolean) {
        if (isSelected) openWallet(false)
    }

    override fun showMyTolls() = showTolls()

    /**
     * Resetting sections always returns to the home fragment.
     */
    override fun resetSections() = showFragment("HOME_TAG") { HomeFragment() }

    /**
     * Gives others the same listener instance the bottom bar uses, so programmatic calls behave
     * like user taps.
     */
    val bottomNavigationListener: BottomNavigationView.OnNavigationItemSelectedListener get() = bottomNavListener

    /** The driving-session sync that FragmentTabSyncCallbacks and DashboardResponseListener wait for. */
    val sessionSync = app.dashboard.SessionSync()

    /**
     * These members delegate to the methods above without changing behaviour.
     */
    fun updateDashboardUi(dashboardUiState: DashboardUiState) = updateBadges(dashboardUiState)

    fun updatePaymentMenuItem() = updatePaymentTab()

    fun updateBalance(balance: Float) = onBalanceChanged(balance)

    fun handleError(error: VolleyError) = showErrorDialog(error)

    fun scheduleVehicleDeactivation() = scheduleTemporaryVehicleExpiration()

    /**
     * One instance per activity, created with the activity.
     */
    val vehicleListSync = app.sync.vehicle.VehicleListSync()

    /** The activity's LoadingViewModel, which VisibilityChangeObserver clears. */
    val loadingViewModel = lazy(LoadingViewModelProvider(this, null, null))

    /** The first-visit flag the tracker is built with, read through LifecycleOrValueProvider. */
    val needShowSpinnerTooltip = lazy { shouldTrackFirstVisit }

    /**
     * Builds the intent that opens the dashboard in a new, cleared task. The first-visit flag is
     * always set, and the deeplink extra is added only when given; onCreate handles it.
     */
    companion object {
        fun newIntent(context: Context, origin: String?, deeplink: String?): Intent {
            val intent = Intent(context, DashboardScreen::class.java)
            intent.putExtra("origin", origin)
            if (deeplink != null) {
                intent.putExtra("deeplink", deeplink)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("FIRST_VISIT_INTENT_KEY", true)
            return intent
        }
    }
}
