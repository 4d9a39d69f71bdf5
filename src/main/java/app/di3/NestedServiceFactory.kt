package app.di3

import app.toll.transponder.TransponderOptionStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Constructed without arguments on every call; nothing is pulled from the scope.
 */
val nestedServiceFactory: (Scope, id: ParametersHolder) -> TransponderOptionStore
get() = { _, _ -> TransponderOptionStore() }
