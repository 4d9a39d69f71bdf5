package app.core.main.service.detection

import j.a.a.v1.tolls.ServiceTollCrossMonitor
import j.a.a.v1.tolls.TollCrossMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Background toll detection: the service monitor and the dashboard's controller. */
val DetectionModule = module {
    factory<TollCrossMonitor> { ServiceTollCrossMonitor(androidContext(), get()) }
    factory { TollDetectionController(get(), get()) }
}
