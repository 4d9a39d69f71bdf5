/*
 * Builds a NotificationPoster from one dependency resolved from the Koin scope by type, ignoring
 * parameters.
 */
package app.di3

import app.notification2.NotificationPoster
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val contextServiceFactory: (Scope, id: DefinitionParameters) -> NotificationPoster
    get() = { s, _ -> NotificationPoster(s.get()) }
