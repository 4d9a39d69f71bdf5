/*
 * Supplies Koin with a VehicleFormAnalytics, pulling its one constructor dependency from the
 * requesting scope by type inference.
 */
package app.dashboard.modules

import app.sync.vehicle.VehicleFormAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConfigFactory : Function2<Scope, DefinitionParameters, VehicleFormAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): VehicleFormAnalytics =
        VehicleFormAnalytics(p1.get())
}
