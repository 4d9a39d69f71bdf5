package app.map

import j.a.a.v1.qrcode.QrCodeRenderer
import org.koin.dsl.bind
import org.koin.dsl.module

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
        factory(definition = GasStationLoaderFactory) bind QrCodeRenderer::class
        factory(definition = ImageGatewayFactory)
        factory(definition = MapInteractorFactory)
        factory(definition = MediaUseCaseFactory)
        factory(definition = ParkingLoaderFactory)
        factory(definition = PlaybackGatewayFactory)
        factory(definition = ProfilePresenterFactory)
        factory(definition = SessionMapperFactory)
        factory(definition = SessionMapperFactoryB)
    }
}
