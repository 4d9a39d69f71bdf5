/*
 * Produces AccountDeactivatedAnalytics for Koin, resolving its one constructor argument from the
 * calling scope by the parameter's declared type.
 */
package app.dashboard.modules

import app.account.deactivation2.AccountDeactivatedAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InvoiceFactory : Function2<Scope, DefinitionParameters, AccountDeactivatedAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AccountDeactivatedAnalytics =
        AccountDeactivatedAnalytics(p1.get())
}
