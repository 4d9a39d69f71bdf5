/*
 * Creates a FuelingFlowViewModel from the Android context supplied to Koin at startup, plus one
 * further dependency that the scope resolves by type.
 */
package app.dashboard.modules

import app.fuel.viewmodel.FuelingFlowViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GasStationMapperFactory : Function2<Scope, DefinitionParameters, FuelingFlowViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FuelingFlowViewModel =
        FuelingFlowViewModel(p1.androidContext(), p1.get())
}
