/*
 * Koin definition that creates GetAccountBalance from the registered AccountApi; the definition
 * parameters are not used.
 */
package app.map

import app.network.api.AccountApi
import app.v1.useraccount.balance.GetAccountBalance
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val DownloadGatewayFactory: Scope.(DefinitionParameters) -> GetAccountBalance =
    { parameters: DefinitionParameters ->
        GetAccountBalance(get<AccountApi>())

    }
