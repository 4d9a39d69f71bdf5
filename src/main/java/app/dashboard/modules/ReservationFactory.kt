/*
 * Builds a ParkingViewModel for Koin with three constructor arguments, each from a separate scope
 * lookup driven by that parameter's declared type.
 */
package app.dashboard.modules

import app.parking.ParkingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReservationFactory : Function2<Scope, DefinitionParameters, ParkingViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ParkingViewModel = ParkingViewModel(
        p1.get(),
        p1.get(),
        p1.get()
    )
}
