/*
 * Gathers Koin dependency modules from the app's features into one list that can be loaded
 * together.
 */
package app.analytics

import app.di2.AppModule as CoreModule
import app.dashboard.modules.DashboardModule
import app.di.TermsDiModule
import app.di3.AppModule
import app.domain.settings.RemoteConfigModule
import app.map.MapFeatureModule
import app.map.ui.MapModule
import app.notification.details.NotificationModule
import app.core.main.service.detection.DetectionModule
import app.ui.AppModules
import org.koin.core.module.Module
import app.dashboard.modules.DashboardScreenModule

object AnalyticsModules {

    /**
     * Some entries are Module values themselves and others expose a module property. CoreModule is
     * the app.di2 AppModule under an import alias, a different type from the app.di3 AppModule
     * listed second.
     */
    val modules: List<Module> = listOf(
        DashboardModule.module,
        AppModule.module,
        MapFeatureModule.module,
        RemoteConfigModule,
        AppModules.appModule,
        CoreModule,
        TermsDiModule,
        MapModule.module,
        NotificationModule,
        DetectionModule,
        DashboardScreenModule
    )
}
