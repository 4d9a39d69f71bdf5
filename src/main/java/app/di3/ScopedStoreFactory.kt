/*
 * Constructs a CacheClearer with no arguments, ignoring scope and definition parameters.
 */
package app.di3

import app.logout.CacheClearer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val scopedStoreFactory: (Scope, id: DefinitionParameters) -> CacheClearer
get() = { _, _ -> CacheClearer() }
