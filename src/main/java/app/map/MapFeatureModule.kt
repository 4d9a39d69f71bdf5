/*
 * Registers the map screens' use cases, mappers and two view models in a Koin module. Almost all
 * entries are factories, so every lookup builds a new object.
 */
package app.map

import j.a.a.v1.qrcode.QrCodeRenderer
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

/** The use cases and mappers the screens take. */
object MapFeatureModule {
    val module = module {
        factory(definition = AnalyticsTrackerFactory)
        factory(definition = AnalyticsUseCaseFactory)
        factory(definition = CacheGatewayFactory)
        factory(definition = CompositeMapperFactory)
        factory(definition = ContentMapperFactory)
        factory(definition = ContentMapperFactoryF)
        factory(definition = DownloadGatewayFactory)
        // Each request for QrCodeRenderer is served by a new instance built from
        // GasStationLoaderFactory.
        factory(definition = GasStationLoaderFactory) bind QrCodeRenderer::class
        factory(definition = ImageGatewayFactory)
        factory(definition = MapInteractorFactory)
        factory(definition = MediaUseCaseFactory)
        factory(definition = ParkingLoaderFactory)
        // The argument is resolved from the container by type on each lookup.
        factory { app.map.gasstation.LoadMapGasStations(get()) }
        factory { com.miroza.ptandroid.map.dashboard.mapmode.MapModeSelector() }
        // PlayerViewModel gets a new, empty SavedStateHandle rather than the one Android keeps for
        // the owner, so it starts with no saved values.
        viewModel { app.trip.geocoding.PlayerViewModel(androidx.lifecycle.SavedStateHandle()) }
        // The tracker argument is resolved from the container when the view model is first created
        // for its owner.
        viewModel { app.trip.geocoding.TripLocationsAnalytics(get()) }
        factory(definition = PlaybackGatewayFactory)
        factory(definition = ProfilePresenterFactory)
        factory(definition = SessionMapperFactory)
        factory(definition = SessionMapperFactoryB)
    }
}
