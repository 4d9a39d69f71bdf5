/*
 * Koin definition that builds ZalreLorVehiclesViewModel from the scope's TowVehicleLabelMapper and
 * the caller's first definition parameter, passed in that order.
 */
package app.dashboard.modules

import app.vehicle.zalrelor.ZalreLorVehiclesViewModel
import app.vehicle.user.TowVehicleLabelMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SessionDefinition : (Scope, DefinitionParameters) -> ZalreLorVehiclesViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ZalreLorVehiclesViewModel {
        return ZalreLorVehiclesViewModel(scope.get<TowVehicleLabelMapper>(), parameters.component1())
    }
}
