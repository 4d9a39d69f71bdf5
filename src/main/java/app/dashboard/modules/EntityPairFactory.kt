/*
 * Creates the aliased account balance view model for Koin, resolving both constructor arguments
 * from the scope, each by its own declared parameter type.
 */
package app.dashboard.modules

import presentation.user.account.balance.GetAccountBalanceViewModel as AccountBalanceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EntityPairFactory : Function2<Scope, DefinitionParameters, AccountBalanceViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AccountBalanceViewModel =
        AccountBalanceViewModel(p1.get(), p1.get())
}
