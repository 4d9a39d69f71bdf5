/*
 * Produces a TermsAndConditionsViewModel for Koin, taking its one constructor dependency from the
 * requesting scope by the parameter's type.
 */
package app.dashboard.modules

import app.terms.TermsAndConditionsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RouteFactory : Function2<Scope, DefinitionParameters, TermsAndConditionsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TermsAndConditionsViewModel =
        TermsAndConditionsViewModel(p1.get())
}
