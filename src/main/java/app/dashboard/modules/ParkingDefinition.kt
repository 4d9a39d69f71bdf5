/*
 * Koin definition that wraps the scope's TrackerDispatcher in PriceMatchAcceptedAnalytics.
 * Definition parameters are ignored, so every resolution in a scope uses the same dispatcher
 * binding.
 */
package app.dashboard.modules

import analytics.core.TrackerDispatcher
import app.presentation.account.deactivation.offer.accept.PriceMatchAcceptedAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ParkingDefinition : (Scope, DefinitionParameters) -> PriceMatchAcceptedAnalytics {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PriceMatchAcceptedAnalytics {
        return PriceMatchAcceptedAnalytics(
            scope.get<TrackerDispatcher>()
        )
    }
}
