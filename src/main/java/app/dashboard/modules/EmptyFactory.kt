/*
 * Constructs a FilterViewModel with no arguments, so it never reads the scope or the definition
 * parameters.
 */
package app.dashboard.modules

import app.dashboard.mapitems.FilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EmptyFactory : Function2<Scope, DefinitionParameters, FilterViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FilterViewModel = FilterViewModel()
}
