package app.di3

import app.push.SharedPreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs nothing from the scope; injection parameters are never read.
 */
val coreServiceFactory: (Scope, id: ParametersHolder) -> SharedPreferenceStore
get() = { _, _ -> SharedPreferenceStore() }
