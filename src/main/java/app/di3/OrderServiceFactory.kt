package app.di3

import app.geofence.update.AppUserStateUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves one dependency by type; a missing registration throws at resolution time.
 */
val orderServiceFactory: (Scope, id: ParametersHolder) -> AppUserStateUpdater
get() = { s, _ -> AppUserStateUpdater(s.get()) }
