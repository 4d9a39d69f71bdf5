/*
 * Koin definition that creates DeactivateAccount from the registered AccountApi; the definition
 * parameters are not used.
 */
package app.map

import app.network.api.AccountApi
import app.v1.useraccount.deactivation.DeactivateAccount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ImageGatewayFactory: Scope.(DefinitionParameters) -> DeactivateAccount =
    { parameters: DefinitionParameters ->
        DeactivateAccount(get<AccountApi>())
    }
