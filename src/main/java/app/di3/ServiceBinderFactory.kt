/*
 * Builds a DeviceLogger from the Android Application registered with Koin, fetched through
 * androidApplication() on the scope.
 */
package app.di3

import app.devicelog.DeviceLogger
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val serviceBinderFactory: (Scope, id: DefinitionParameters) -> DeviceLogger
get() = { s, _ -> DeviceLogger(s.androidApplication()) }
