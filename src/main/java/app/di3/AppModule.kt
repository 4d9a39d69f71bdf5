@file:OptIn(app.location.base.SdkMarker::class)

package app.di3

import app.auth.GeofenceEventLogger
import app.auth.provider.Identifiable
import app.callback.CallbackQueue
import app.driving.sessions.SessionListener
import app.fuel.repository.FuelDataRepository
import app.geofence.update.FuelStationLocalSource
import app.geofence.update.GpsAndPermissionCheck
import app.geofence.update.RunOnceFlag
import app.infrastructure.geocoding.ReverseGeocoder
import app.location.geo.LocationResolver
import app.location.geo.impl.AndroidDistanceCalculator
import app.location.geo.impl.RegionChangeDetector
import app.location.tracking.LocationSource
import app.parking2.ParkingDataRepository
import app.permission.location.LocationPermissionHandler
import app.session.repository.DrivingSessionRepository
import app.toll.monitor.TollIdValidator
import app.toll.sync.TollListVersionChecker
import app.tolls.TollDatabaseUpdater
import app.user.account.logout.ClearAutomaticLoginInfo
import app.user.account.logout.ClearFacebookLoginInfo
import app.user.account.logout.ClearGoogleLoginInfo
import app.user.account.payment.PaymentMethodsStore
import app.v1.useraccount.UserAccountFlags
import app.v1.useraccount.UserProfileStore
import app.v1.useraccount.balance.AccountBalanceView
import app.v1.zalrelor.options.ZalreLorOptionsStore
import app.vehicle.user.VehiclesCache
import resources.ContextStringResolver
import resources.StringResolver
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/** The app's shared services: clients, stores, repositories and the tracking parts. */
object AppModule {
    val module = module(override = true) {
        single(definition = appInstanceFactory)
        single<app.activity.ActivityProvider> { androidContext() as app.activity.ActivityProvider }
        single<StringResolver> { ContextStringResolver(androidContext()) }
        single(definition = compositeProviderFactory)
        single(definition = ApiClientDefinition)
        single<app.toll.monitor.TollMonitor> { app.toll.monitor.MonitoredTolls() }
        single(definition = compositeServiceFactory)
        single(definition = clientFactory)
        single(definition = primaryClientFactory)
        single(definition = secondaryClientFactory)
        single(definition = coreServiceFactory)
        single<app.push.PreferenceStore> { get<app.push.SharedPreferenceStore>() }
        single(definition = defaultServiceFactory) bind AppDispatchers::class
        single<CallbackQueue> { FuelLocalSourceFactory(this, it) as CallbackQueue }
        single<CoroutineScopeHolder> { FuelReceiptFactory(this, it) as CoroutineScopeHolder }
        single<RunOnceFlag> { FuelMapperFactory(this, it) as RunOnceFlag }
        single<FuelStationLocalSource> { FuelStationFactory(this, it) as FuelStationLocalSource }
        single(definition = binderServiceFactory)
        single(definition = StorageDefinition)
        single(definition = thirdServiceFactory)
        single(definition = ProfileDefinition) bind DrivingSessionRepository::class
        single(definition = providerWrapperFactory)
        single(definition = RemoteConfigDefinition)
        single(definition = routeFactory)
        single(definition = scopedAdapterFactory) bind AccountBalanceView::class
        single(definition = scopedDataFactory) bind UserProfileStore::class
        single(definition = scopedServiceFactory) bind VehiclesCache::class
        single(definition = nestedServiceFactory) bind ZalreLorOptionsStore::class
        single(definition = CardDefinition) bind PaymentMethodsStore::class
        single(definition = MapDefinition) bind ParkingDataRepository::class
        single(definition = NotificationDefinition) bind FuelDataRepository::class
        single(definition = WalletDefinition) bind Identifiable::class
        single(definition = ReceiptDefinition) bind UserAccountFlags::class
        single(definition = serviceBinderFactory)
        single(definition = GasStationModuleDefinition)
        single(definition = AnalyticsDefinition)
        // OnboardingDefinition builds the InstanceIdTokenStore (as PushTokenManager).
        single(definition = OnboardingDefinition) bind LocationPermissionHandler::class
        factory(definition = AuthDefinition)
        factory(definition = contextServiceFactory)
        factory(definition = ContextStorageDefinition)
        factory(definition = CoroutineScopeDefinition) bind ReverseGeocoder::class
        factory(definition = coroutineScopeFactory)
        factory(definition = coroutineSessionFactory)
        factory(definition = defaultCacheFactory)
        factory(definition = FacebookAuthDefinition)
        factory(definition = fallbackServiceFactory)
        factory<GeofenceEventLogger> { FuelCacheFactory(this, it) as GeofenceEventLogger } bind SessionListener::class
        factory<AndroidDistanceCalculator> { FuelReceiptStoreFactory(this, it) as AndroidDistanceCalculator }
        factory<TollListVersionChecker> { FuelReceiptViewFactory(this, it) as TollListVersionChecker } bind TollIdValidator::class
        factory<RegionChangeDetector> { FuelRepositoryFactory(this, it) as RegionChangeDetector }
        factory<GpsAndPermissionCheck> { FuelServiceFactory(this, it) as GpsAndPermissionCheck }
        factory<TollDatabaseUpdater> { FuelSupportFactory(this, it) as TollDatabaseUpdater }
        factory(definition = gasStationExecutorFactory)
        factory(definition = GasStationProviderDefinition)
        factory(definition = GasStationViewModelDefinition)
        factory(definition = geocoderBinderFactory)
        factory(definition = geocoderFactory)
        factory(definition = groupedServiceFactory)
        factory(definition = handlerFactory)
        factory(definition = localServiceFactory)
        factory(definition = locationClientFactory)
        factory(definition = LocationDefinition)
        factory(definition = orderServiceFactory) bind LocationResolver::class
        factory(definition = parkingExecutorFactory)
        factory(definition = PaymentDefinition) bind ClearGoogleLoginInfo::class
        factory(definition = plainDataFactory)
        factory(definition = PreferencesDefinition) bind LocationSource::class
        factory(definition = repositoryFactory)
        factory(definition = scopedRepositoryFactory)
        factory(definition = scopedStoreFactory) bind ClearFacebookLoginInfo::class
        factory(definition = SettingsDefinition) bind ClearAutomaticLoginInfo::class
        factory(definition = StationRepositoryDefinition)
        viewModel(definition = applicationServiceFactory)
    }
}
