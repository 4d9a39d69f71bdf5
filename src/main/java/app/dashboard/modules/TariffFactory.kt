/*
 * Builds AccountDeactivationViewModel for Koin, resolving its only constructor argument from the
 * requesting scope by the type of that parameter.
 */
package app.dashboard.modules

import app.account.deactivation2.AccountDeactivationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TariffFactory : Function2<Scope, DefinitionParameters, AccountDeactivationViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AccountDeactivationViewModel =
        AccountDeactivationViewModel(p1.get())
}
