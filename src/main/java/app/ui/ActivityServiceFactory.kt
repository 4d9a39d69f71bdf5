/*
 * Koin definition that builds a new DeactivationNavigator on each lookup, using the Activity given
 * as the first definition parameter.
 */
package app.ui

import android.app.Activity
import app.account.deactivation.DeactivationNavigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActivityServiceFactory : (Scope, DefinitionParameters) -> DeactivationNavigator {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DeactivationNavigator { // parameters: (Activity)
        val (activity: Activity) = parameters
        return DeactivationNavigator(activity)
    }
}
