package app.dashboard.modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.facebook.profile.FacebookProfileViewModel
import splash.FeaturesLoadingViewModel

/** The screens' view models and analytics, and the helpers they take. */
object DashboardModule {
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
        viewModel { FeaturesLoadingViewModel(get()) }
        viewModel { FacebookProfileViewModel(get()) }
    }
}
