/*
 * Koin definition that returns a new VehicleImageEncoder on each call, using neither the scope nor
 * the parameters.
 */
package app.dashboard.modules

import app.vehicle.imagecapture.VehicleImageEncoder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackDefinition : (Scope, DefinitionParameters) -> VehicleImageEncoder {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VehicleImageEncoder {
        return VehicleImageEncoder()
    }
}
