/*
 * Koin definition that ignores its scope and parameters and returns a new DashboardPlaceholder on
 * each call.
 */
package app.ui

import app.dashboard.DashboardPlaceholder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionBeanFactory : (Scope, DefinitionParameters) -> DashboardPlaceholder {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = DashboardPlaceholder()
}
