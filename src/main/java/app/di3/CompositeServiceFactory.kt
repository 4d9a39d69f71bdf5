/*
 * Builds an AppComponents from three dependencies, each resolved from the Koin scope by its
 * inferred parameter type.
 */
package app.di3

import app.notification2.AppComponents
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val compositeServiceFactory: (Scope, id: DefinitionParameters) -> AppComponents
    get() = { s, _ -> AppComponents(s.get(), s.get(), s.get()) }
