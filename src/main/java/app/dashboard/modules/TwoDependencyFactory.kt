/*
 * Builds a SendInstanceIdTokenViewModel for Koin; its two constructor arguments come from separate
 * scope lookups, each chosen by the type that parameter declares.
 */
package app.dashboard.modules

import presentation.user.account.SendInstanceIdTokenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TwoDependencyFactory : Function2<Scope, DefinitionParameters, SendInstanceIdTokenViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SendInstanceIdTokenViewModel =
        SendInstanceIdTokenViewModel(
            p1.get(),
            p1.get()
        )
}
