/*
 * Declares a Koin module for the dashboard's dependencies. Single entries give one instance for
 * the whole container, factory entries build a new instance on each request, and viewModel entries
 * create one instance per ViewModelStore owner. Each get() is resolved by type only when the
 * requester asks, so a missing declaration fails at that point and not when the module loads.
 * Entries that destructure a parameter read it from values the caller passes with parametersOf.
 */
package app.dashboard.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.facebook.profile.FacebookProfileViewModel
import splash.FeaturesLoadingViewModel
import app.sync.vehicle.SaveNewVehicleViewModel
import app.sync.vehicle.VehicleTypeAnalytics
import app.sync.vehicle.VehiclesViewModel
import app.ui.dialog.state.DialogViewModel
import app.vehicle.user.SaveNewVehicleUseCase
import app.vehicle.user.SaveVehicleImageUseCase
import androidx.lifecycle.SavedStateHandle
import app.vehicle.pendingtoll.PendingTollVehiclesViewModel
import app.vehicle.user.PendingTollLabelMapper
import app.toll.tag.PlaceZalreLorOrder
import app.user.account.payment.LoadPaymentMethods
import app.user.payment.PaymentMethodsViewModel
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLorListViewModel
import app.zalrelor.order.information.ZalreLorOrderInformationViewModel
import com.miroza.ptandroid.presentation.toll.tag.order.OrderDraftViewModel
import com.miroza.ptandroid.presentation.toll.tag.order.ShippingHolder
import com.miroza.ptandroid.presentation.toll.tag.order.ZalreLorOrderPlacementViewModel

/** The screens' view models and analytics, and the helpers they take. */
object DashboardModule {
    /**
     * The first block registers ready-made definitions by scope: three singles, four factories and
     * forty view models.
     */
    val module = module {
        single(definition = FormatterFactory)
        single(definition = LedgerFactory)
        single(definition = DriverFactory)
        factory(definition = ApiDefinition)
        factory(definition = ContextDefinition)
        factory(definition = ContextDefinition2)
        factory(definition = FeedbackDefinition)
        viewModel(definition = AlertFactory)
        viewModel(definition = AndroidContextDefinition)
        viewModel(definition = AuthDefinition)
        viewModel(definition = CarDefinition)
        viewModel(definition = CardDefinition)
        viewModel(definition = CatalogFactory)
        viewModel(definition = ConfigFactory)
        viewModel(definition = DefaultFactory)
        viewModel(definition = EmptyFactory)
        viewModel(definition = EntityPairFactory)
        viewModel(definition = FiveDependencyFactory)
        viewModel(definition = GasStationExecutorFactory)
        viewModel(definition = GasStationMapperFactory)
        viewModel(definition = InvoiceFactory)
        viewModel(definition = LocationFactory)
        viewModel(definition = MapItemsViewModelDefinition)
        viewModel(definition = MetricsFactory)
        viewModel(definition = NotificationDefinition)
        viewModel(definition = NotificationFactory)
        viewModel(definition = ParkingDefinition)
        viewModel(definition = ParkingExecutorFactory)
        viewModel(definition = ParkingProviderDefinition)
        viewModel(definition = ParkingSessionFactory)
        viewModel(definition = PaymentDefinition)
        viewModel(definition = PaymentFactory)
        viewModel(definition = PriceFactory)
        viewModel(definition = ProfileDefinition)
        viewModel(definition = ReceiptFactory)
        viewModel(definition = ReservationFactory)
        viewModel(definition = RouteFactory)
        viewModel(definition = ScheduleFactory)
        viewModel(definition = ServiceDefinition)
        viewModel(definition = SessionDefinition)
        viewModel(definition = SettingsDefinition)
        viewModel(definition = SingleEntityFactory)
        viewModel(definition = StationFactory)
        viewModel(definition = TariffFactory)
        viewModel(definition = TripFactory)
        viewModel(definition = TwoDependencyFactory)
        viewModel(definition = VehicleFactory)
        // From here each definition is an inline lambda, and every get() slot is filled by the
        // type that constructor position asks for.
        viewModel { FeaturesLoadingViewModel(get()) }
        viewModel { FacebookProfileViewModel(get()) }
        viewModel { app.pin.verification.PinVerificationAnalytics(get()) }
        viewModel { app.presentation.account.email.change.ChangeEmailAnalytics(get()) }
        viewModel { app.location.permission.LocationPermissionPage(get()) }
        viewModel { DialogViewModel() }
        // The caller must supply screenName, for example parametersOf("Login"); creating this view
        // model without it fails.
        viewModel { (screenName: String) -> app.onboarding.model.ScreenAnalytics(get(), screenName) }
        // Use cases here are factories, so each resolution builds a fresh instance, while the view
        // models are scoped to their owner.
        factory { app.v1.useraccount.ChangeUserName(get()) }
        viewModel { presentation.user.account.ChangeUserNameViewModel(get(), get()) }
        factory { app.user.account.email.settings.GetEmailNotificationSettings(get()) }
        factory { app.user.account.email.settings.UpdateEmailNotificationSettings(get()) }
        viewModel { app.presentation.account.email.settings.EmailNotificationSettingsViewModel(get(), get()) }
        viewModel { VehicleTypeAnalytics(get()) }
        viewModel { VehiclesViewModel(get()) }
        factory { SaveNewVehicleUseCase(get()) }
        factory { SaveVehicleImageUseCase(get()) }
        viewModel { SaveNewVehicleViewModel(get(), get(), get(), get(), get()) }
        // PendingTollLabelMapper is built inline from three container dependencies rather than
        // declared, so each view model gets its own mapper; the SavedStateHandle must come from
        // the caller.
        viewModel { (handle: SavedStateHandle) -> PendingTollVehiclesViewModel(PendingTollLabelMapper(get(), get(), get()), handle) }
        // As a single, ShippingHolder is one shared instance for every resolver, and its state
        // lasts as long as the container.
        single { ShippingHolder() }
        viewModel { ZalreLorListViewModel(get()) }
        // LoadPaymentMethods is built inline from two container dependencies; the handle comes
        // first in the constructor but is supplied by the caller.
        viewModel { (handle: SavedStateHandle) -> PaymentMethodsViewModel(handle, LoadPaymentMethods(get(), get())) }
        viewModel { ZalreLorOrderPlacementViewModel(get()) }
        viewModel { (handle: SavedStateHandle) -> OrderDraftViewModel(handle, PlaceZalreLorOrder(get()), get()) }
        viewModel { (handle: SavedStateHandle) -> ZalreLorOrderInformationViewModel(handle, get()) }
        // Both scan use cases are created with no arguments directly in the lambda, so nothing in
        // them comes from the container.
        viewModel { app.bralanix.scan.ScannedLorroNexViewModel(app.toll.scan.GetScannedTollInfo(), app.toll.scan.ConfirmScannedTollInfoPayment()) }
    }
}
