package app.dashboard.modules

import app.toll.tag.AttachZalreLor
import app.vehicle.zalrelor.AttachZalreLorViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin factory; resolution throws if AttachZalreLor is not bound in the scope.
 */
object ProfileDefinition : (Scope, DefinitionParameters) -> AttachZalreLorViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AttachZalreLorViewModel {
        return AttachZalreLorViewModel(
            scope.get<AttachZalreLor>(),
        )
    }
}
