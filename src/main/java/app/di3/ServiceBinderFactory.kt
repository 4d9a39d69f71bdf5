package app.di3

import app.devicelog.DeviceLogger
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Receives the Application itself; throws if Koin lacks an Android application.
 */
val serviceBinderFactory: (Scope, id: ParametersHolder) -> DeviceLogger
get() = { s, _ -> DeviceLogger(s.androidApplication()) }
