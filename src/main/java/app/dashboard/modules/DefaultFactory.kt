/*
 * Returns a fresh LoadingViewModel to Koin; it reads neither the scope nor the definition
 * parameters.
 */
package app.dashboard.modules

import app.user.payment.LoadingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DefaultFactory : Function2<Scope, DefinitionParameters, LoadingViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): LoadingViewModel = LoadingViewModel()
}
