package app.ui

import app.dashboard.filter.FilterOptions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Every lookup returns the one FilterOptions object.
 */
internal object StateBeanFactory : (Scope, DefinitionParameters) -> FilterOptions {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FilterOptions
}
