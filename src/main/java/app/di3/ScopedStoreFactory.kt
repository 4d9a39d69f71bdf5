package app.di3

import app.logout.CacheClearer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Built with no arguments; the scope and parameters go unused.
 */
val scopedStoreFactory: (Scope, id: ParametersHolder) -> CacheClearer
get() = { _, _ -> CacheClearer() }
