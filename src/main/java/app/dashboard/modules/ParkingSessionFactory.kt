/*
 * Creates a ParkingFlowViewModel from the Android context given to Koin at startup, plus three
 * further dependencies, each resolved from the scope by parameter type.
 */
package app.dashboard.modules

import app.parking.ParkingFlowViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ParkingSessionFactory : Function2<Scope, DefinitionParameters, ParkingFlowViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ParkingFlowViewModel = ParkingFlowViewModel(
        p1.androidContext(), p1.get(), p1.get(), p1.get()
    )
}
