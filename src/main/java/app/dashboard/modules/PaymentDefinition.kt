/*
 * Koin definition that builds UserLocationGeocodeViewModel, imported here under the alias
 * UserLocationViewModel. Its three constructor dependencies, ReverseGeocoder, GeocodeUtils and
 * AppDispatchers, all come from the scope, in that order, and parameters are unused.
 */
package app.dashboard.modules

import app.di3.AppDispatchers
import app.infrastructure.geocoding.GeocodeUtils
import app.infrastructure.geocoding.ReverseGeocoder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import region.state.UserLocationGeocodeViewModel as UserLocationViewModel

object PaymentDefinition : (Scope, DefinitionParameters) -> UserLocationViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserLocationViewModel {
        return UserLocationViewModel(
            scope.get<ReverseGeocoder>(),
            scope.get<GeocodeUtils>(),
            scope.get<AppDispatchers>()
        )
    }
}
