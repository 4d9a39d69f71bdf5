/*
 * Builds a FeatureHolder for Koin from one dependency, which the scope resolves by the constructor
 * parameter's type.
 */
package app.dashboard.modules

import app.onboarding.model.FeatureHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LedgerFactory : Function2<Scope, DefinitionParameters, FeatureHolder> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FeatureHolder = FeatureHolder(p1.get())
}
