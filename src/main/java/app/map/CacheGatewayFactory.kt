/*
 * Koin definition that creates SendDeactivationSurvey with the registered AccountApi; it does not
 * use the definition parameters.
 */
package app.map

import app.network.api.AccountApi
import app.v1.useraccount.deactivation.SendDeactivationSurvey
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val CacheGatewayFactory: Scope.(DefinitionParameters) -> SendDeactivationSurvey =
    { parameters: DefinitionParameters ->
        SendDeactivationSurvey(get<AccountApi>())
    }
