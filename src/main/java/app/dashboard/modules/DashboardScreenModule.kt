/*
 * Declares the Koin module DashboardScreen draws from. State holders are singles, so the screen
 * and anything else resolving them share one instance across screen recreations. Helpers are
 * factories rebuilt on each request; those that need a Lifecycle, activity, screen or repository
 * take it as a caller-supplied parameter.
 */
package app.dashboard.modules

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.AppServices
import app.core.TollsDownloadComponent
import app.core.main.data.location.LocationPermissionChecker
import app.core.main.data.location.TollDetectionState
import app.core.main.domain.dashboard.screen.DashboardRepository
import app.core.main.domain.dashboard.screen.session.SessionClearer
import app.core.main.domain.dashboard.screen.state.DashboardUiStateHolder
import app.core.main.domain.dashboard.screen.state.TransponderOptionsHolder
import app.core.main.domain.dashboard.tolls.TollHolder
import app.core.main.domain.gas.GasParkingHolder
import app.core.main.domain.map.MapNavigator
import app.core.main.domain.map.mode.TabMapModeHolder
import app.core.main.domain.navigation.SessionBannerState
import app.core.main.domain.parking.ParkingPaymentHolder
import app.core.main.domain.region.NotificationHolder
import app.core.main.domain.region.RegionTollsRepository
import app.core.main.region.RegionLookup
import app.core.main.service.region.RegionTollsNotifier
import app.core.main.ui.dialog.result.TermsDialogViewModel
import app.core.main.ui.external.ErrorDialogHandler
import app.core.main.ui.external.help.HelpCenterLauncher
import app.core.main.ui.screens.home.location.LocationDeniedDialogs
import app.core.main.ui.screens.home.location.LocationFoundDialogs
import app.dashboard2.DashboardAnalytics
import app.dashboard2.DashboardViewModel
import app.geofence.update.FuelStationLocalSource
import app.geofence.update.LocationPermissionDetector
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import com.miroza.ptandroid.ui.dashboard.UnsupportedOsDialog
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/** What DashboardScreen injects: its state holders, helpers and dialogs. */
val DashboardScreenModule = module {
    // Each definition that constructs FuelStationLocalSource directly gets its own new instance,
    // here, in LocationPermissionChecker and in DashboardViewModel, rather than one shared from
    // the container.
    single { DashboardUiStateHolder(FuelStationLocalSource()) }
    single { SessionBannerState() }
    single { TollHolder() }
    single { NotificationHolder() }
    single { TabMapModeHolder() }
    // Reads paidTollsService from the AppServices instance in the container, so AppServices must
    // be declared in a loaded module; as a single it is read once.
    single { TollsDownloadComponent(get<AppServices>().paidTollsService) }
    // firstVisit must be passed with parametersOf, for example parametersOf(true), when the
    // analytics object is requested.
    factory { (firstVisit: Boolean) -> DashboardAnalytics(get(), firstVisit) }
    factory { SessionClearer(get(), get(), get()) }
    factory { (lifecycle: Lifecycle) -> LocationFoundDialogs(lifecycle, get()) }
    factory { (lifecycle: Lifecycle) -> LocationDeniedDialogs(lifecycle, get()) }
    factory { ErrorDialogHandler(androidContext()) }
    factory {
        LocationPermissionChecker(
            LocationPermissionChecker.Services(FuelStationLocalSource()),
            LocationPermissionChecker.Permission(LocationPermissionDetector())
        )
    }
    factory { RegionLookup(get()) }
    factory { DashboardRepository(get()) }
    factory { TransponderOptionsHolder(get()) }
    factory { GasParkingHolder(get(), get(), get()) }
    factory { ParkingPaymentHolder(get(), get(), get()) }
    // The notifier takes its repository as a parameter rather than from the container, so the
    // caller builds the repository with the activity first and hands that same instance over.
    factory { (activity: AppCompatActivity) -> RegionTollsRepository(activity) }
    factory { (repository: RegionTollsRepository) -> RegionTollsNotifier(repository, get()) }
    // The inner get passes the screen on as a parameter, so the second MapNavigator argument is
    // built for the same screen.
    factory { (screen: DashboardScreen) -> MapNavigator(screen, get { parametersOf(screen) }) }
    factory { (activity: AppCompatActivity) -> HelpCenterLauncher(activity) }
    factory { TollDetectionState(get()) }
    factory { UnsupportedOsDialog() }
    viewModel { DashboardViewModel(FuelStationLocalSource()) }
    viewModel { TermsDialogViewModel(get()) }
}
