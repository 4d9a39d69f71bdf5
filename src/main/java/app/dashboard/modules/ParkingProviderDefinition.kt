package app.dashboard.modules

import app.toll.tag.RemoveZalreLor
import app.vehicle.zalrelor.RemoveZalreLorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory; resolution throws if RemoveZalreLor is not bound in the scope.
 */
object ParkingProviderDefinition : (Scope, ParametersHolder) -> RemoveZalreLorViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveZalreLorViewModel {
        return RemoveZalreLorViewModel(scope.get<RemoveZalreLor>())
    }
}
