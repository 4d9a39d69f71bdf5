/*
 * Builds a HomeMapItemsViewModel through five separate scope lookups, each typed by its
 * constructor parameter, so every one of those types needs a matching Koin definition.
 */
package app.dashboard.modules

import app.dashboard.mapitems.HomeMapItemsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FiveDependencyFactory : Function2<Scope, DefinitionParameters, HomeMapItemsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HomeMapItemsViewModel {
        return HomeMapItemsViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
