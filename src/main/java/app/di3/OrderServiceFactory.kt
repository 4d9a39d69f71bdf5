/*
 * Builds an AppUserStateUpdater from one dependency resolved from the Koin scope by type.
 */
package app.di3

import app.geofence.update.AppUserStateUpdater
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val orderServiceFactory: (Scope, id: DefinitionParameters) -> AppUserStateUpdater
get() = { s, _ -> AppUserStateUpdater(s.get()) }
