/*
 * Builds a FuelDataViewModel for Koin: three arguments resolve by type alone, while the second
 * must match a definition registered under the "gasStationExecutor" qualifier.
 */
package app.dashboard.modules

import app.fuel.viewmodel.FuelDataViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object GasStationExecutorFactory : Function2<Scope, DefinitionParameters, FuelDataViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FuelDataViewModel = FuelDataViewModel(
        p1.get(),
        p1.get(named("gasStationExecutor")),
        p1.get(),
        p1.get()
    )
}
