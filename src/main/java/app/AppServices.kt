/*
 * Builds the app's shared service graph in one constructor: the toll downloader, the network API,
 * crossing detection, driving sessions, geofence tracking and the toll-tracking controller. Each
 * service is created from the constructor arguments and from services built before it, so the
 * statement order in init follows their dependencies. GeofenceTracker and TrtControllerImpl get
 * the same single-thread scheduled executor, so the work they schedule there runs one task at a
 * time.
 */
@file:OptIn(app.location.base.SdkMarker::class)

package app

import app.driving.sessions.DrivingSessionManager
import app.driving.sessions.SessionListener
import app.toll.spatial.TollSpatialRepository
import app.driving.tasks.TrtController
import app.driving.tasks.TrtControllerImpl
import app.toll.detect.TollCrossingDetector
import app.driving.geofence.DefaultLocationFilter
import app.driving.geofence.GeofenceTracker
import app.network.api2.NetworkComponent as TollsApi
import app.network.api2.NetworkComponentImpl as TollsApiImpl
import app.data.parser.user.DashboardParser
import app.toll.download.TollsDownloader
import app.auth.provider.Identifiable
import app.sdk.logging.LoggerFactory as DefaultLogger
import app.session.repository.DrivingSessionRepository
import app.session.repository.DrivingSessionRepositoryImpl
import app.toll.monitor.TollIdValidator
import app.toll.monitor.TollMonitor
import com.miroza.network.response.toll.event.settled.mapper.PaidTollsListResponseParser
import com.miroza.network.toll.mapper.DefaultNetworkTollMapper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class AppServices(appVersion: String, userSessionStore: Identifiable, tollsRepository: TollMonitor,
                  tollsUpdateChecker: TollIdValidator, sessionRepository: DrivingSessionRepository = DrivingSessionRepositoryImpl(DefaultLogger),
                  sessionTollsRepository: SessionListener? = null) {
    val tollsUpdater: TollsDownloader

    val paidTollsService: TollsApi
    val userDataStore: TollCrossingDetector
    val sessionTollsRepository: DrivingSessionManager
    val statusStore: TollSpatialRepository
    val networkClient: DefaultLocationFilter
    val syncService: GeofenceTracker
    val tollsManager: TrtController
    /**
     * Property initializers and init blocks run in source order, so this executor already exists
     * when init passes it to GeofenceTracker and TrtControllerImpl.
     */
    val gpsExecutorService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    init {
        val networkMapper = DefaultNetworkTollMapper()
        // Must be built before paidTollsService, which takes this downloader as a constructor
        // argument.
        this.tollsUpdater = TollsDownloader(tollsRepository, tollsUpdateChecker, networkMapper, DefaultLogger)

        val endMapper = DashboardParser()
        val startMapper = PaidTollsListResponseParser()

        this.paidTollsService = TollsApiImpl(
                appVersion,
                userSessionStore,
                tollsUpdater,
                endMapper,
                startMapper,
                DefaultLogger)

        this.userDataStore = TollCrossingDetector(DefaultLogger)
        // Inside init, the bare name sessionTollsRepository means the nullable SessionListener
        // constructor parameter, because it shadows the property; the property is reached only as
        // this.sessionTollsRepository.
        this.sessionTollsRepository = DrivingSessionManager(
                sessionRepository,
                userDataStore,
                sessionTollsRepository,
                DefaultLogger)
        this.statusStore = TollSpatialRepository()
        this.networkClient = DefaultLocationFilter(DefaultLogger)

        // Uses this.sessionTollsRepository so the DrivingSessionManager property is passed and not
        // the nullable listener parameter of the same name.
        this.syncService = GeofenceTracker(
                this.sessionTollsRepository,
                this.statusStore,
                this.networkClient,
                gpsExecutorService,
                DefaultLogger)

        // Built last, because it needs syncService and statusStore.
        this.tollsManager = TrtControllerImpl(
                this.syncService,
                tollsRepository,
                this.statusStore,
                gpsExecutorService,
                DefaultLogger)
    }

}
