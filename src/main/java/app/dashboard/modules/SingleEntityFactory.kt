/*
 * Creates an AccountDeactivationSurveyViewModel for Koin, resolving its single constructor
 * argument from the calling scope; creation fails if no definition matches that type.
 */
package app.dashboard.modules

import app.account.deactivation2.AccountDeactivationSurveyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SingleEntityFactory : Function2<Scope, DefinitionParameters, AccountDeactivationSurveyViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AccountDeactivationSurveyViewModel =
        AccountDeactivationSurveyViewModel(p1.get())
}
