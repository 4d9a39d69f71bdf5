/*
 * Builds a ParkingDataViewModel for Koin: the first four arguments resolve by type, and the last
 * comes from the definition registered under the "parkingExecutor" qualifier.
 */
package app.dashboard.modules

import app.parking.ParkingDataViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ParkingExecutorFactory : Function2<Scope, DefinitionParameters, ParkingDataViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ParkingDataViewModel = ParkingDataViewModel(
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get(named("parkingExecutor"))
    )
}
