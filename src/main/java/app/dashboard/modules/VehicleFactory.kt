/*
 * Supplies a FuelReceiptsViewModel to Koin, resolving its one constructor dependency from the
 * requesting scope by parameter type.
 */
package app.dashboard.modules

import app.fuel.viewmodel.FuelReceiptsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VehicleFactory : Function2<Scope, DefinitionParameters, FuelReceiptsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FuelReceiptsViewModel =
        FuelReceiptsViewModel(p1.get())
}
