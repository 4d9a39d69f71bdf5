package app.dashboard.modules

import app.toll.tag.AttachZalreLor
import app.vehicle.zalrelor.AttachZalreLorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory; resolution throws if AttachZalreLor is not bound in the scope.
 */
object ProfileDefinition : (Scope, ParametersHolder) -> AttachZalreLorViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AttachZalreLorViewModel {
        return AttachZalreLorViewModel(
            scope.get<AttachZalreLor>(),
        )
    }
}
