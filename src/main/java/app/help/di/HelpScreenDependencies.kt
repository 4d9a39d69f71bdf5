/*
 * Resolves a SupportLauncher, created with the given HelpScreen as its Koin parameter, and a
 * DeviceLogger from Koin, each only on first access and with LazyThreadSafetyMode.NONE, so no lock
 * guards that first access.
 */
package app.help.di

import app.devicelog.DeviceLogger
import app.support.SupportLauncher
import com.miroza.ptandroid.ui.help.HelpScreen
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.parameter.parametersOf

class HelpScreenDependencies(
    helpScreen: HelpScreen
) : KoinComponent {
    val helpRepository: Lazy<SupportLauncher> = lazy(LazyThreadSafetyMode.NONE) {
        get<SupportLauncher> { parametersOf(helpScreen) }
    }
    val contactService: Lazy<DeviceLogger> = lazy(LazyThreadSafetyMode.NONE) {
        get<DeviceLogger>()
    }
}
