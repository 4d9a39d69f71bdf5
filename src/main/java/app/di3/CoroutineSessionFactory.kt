/*
 * Builds a UserStateUpdateWrapper from three scope lookups in constructor order: the first and
 * third by type, the second by the app_coroutine_scope qualifier.
 */
package app.di3

import app.geofence.update.UserStateUpdateWrapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val coroutineSessionFactory: (Scope, id: DefinitionParameters) -> UserStateUpdateWrapper
get() = { s, _ -> UserStateUpdateWrapper(s.get(), s.get(named("app_coroutine_scope")), s.get()) }
