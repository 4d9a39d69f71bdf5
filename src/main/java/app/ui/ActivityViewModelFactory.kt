/*
 * Koin definition that builds a new AddVehicleNavigator on each lookup, using the Activity given
 * as the first definition parameter.
 */
package app.ui

import android.app.Activity
import app.onboarding.AddVehicleNavigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActivityViewModelFactory : (Scope, DefinitionParameters) -> AddVehicleNavigator {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AddVehicleNavigator { // parameters: (Activity)
        val (activity: Activity) = parameters
        return AddVehicleNavigator(activity)
    }
}
