package app.service.callbacks

import com.miroza.ptandroid.services.MirozaService
import app.AppServices
import app.devicelog.DeviceLogger
import app.callback.CallbackQueue
import app.geofence.update.RunOnceFlag
import app.location.geo.impl.RegionChangeDetector
import app.location.tracking.LocationSource
import j.a.a.v1.tolls.TollsAnalytics
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Holds the lazily injected dependencies used by [MirozaService].
 *
 * @param service The owning [MirozaService] instance.
 */
class ServiceLocator(service: MirozaService) : KoinComponent {

    /**
     * Lazily resolved [RegionChangeDetector] from Koin.
     */
    @JvmField val paymentService: Lazy<RegionChangeDetector> = inject()

    /**
     * Lazily resolved [TollsAnalytics] from Koin.
     */
    @JvmField val tollsAnalytics: Lazy<TollsAnalytics> = inject()

    /**
     * Lazily resolved [AppServices] from Koin.
     */
    @JvmField val sessionService: Lazy<AppServices> = inject()

    /**
     * Lazily resolved [RunOnceFlag] from Koin.
     */
    @JvmField val vehicleService: Lazy<RunOnceFlag> = inject()

    /**
     * Lazily resolved [LocationSource] from Koin.
     */
    @JvmField val eventService: Lazy<LocationSource> = inject()

    /**
     * Lazily resolved [DeviceLogger] from Koin.
     */
    @JvmField val tollService: Lazy<DeviceLogger> = inject()

    /**
     * Lazily resolved [CallbackQueue] from Koin.
     */
    @JvmField val notificationService: Lazy<CallbackQueue> = inject()
}
