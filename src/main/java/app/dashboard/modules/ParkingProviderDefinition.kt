package app.dashboard.modules

import app.toll.tag.RemoveZalreLor
import app.vehicle.zalrelor.RemoveZalreLorViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin factory; resolution throws if RemoveZalreLor is not bound in the scope.
 */
object ParkingProviderDefinition : (Scope, DefinitionParameters) -> RemoveZalreLorViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoveZalreLorViewModel {
        return RemoveZalreLorViewModel(scope.get<RemoveZalreLor>())
    }
}
