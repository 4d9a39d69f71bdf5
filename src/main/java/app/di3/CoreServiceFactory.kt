/*
 * Constructs a SharedPreferenceStore with no arguments, reading neither the Koin scope nor the
 * parameters.
 */
package app.di3

import app.push.SharedPreferenceStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val coreServiceFactory: (Scope, id: DefinitionParameters) -> SharedPreferenceStore
get() = { _, _ -> SharedPreferenceStore() }
