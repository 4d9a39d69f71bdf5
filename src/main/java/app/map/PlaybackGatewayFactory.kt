/*
 * Koin definition that creates AcceptPriceMatchOffer from the registered AccountApi; the
 * definition parameters are not used.
 */
package app.map

import app.network.api.AccountApi
import app.v1.useraccount.deactivation.AcceptPriceMatchOffer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PlaybackGatewayFactory: Scope.(DefinitionParameters) -> AcceptPriceMatchOffer =
    { parameters: DefinitionParameters ->
        AcceptPriceMatchOffer(get<AccountApi>())

    }
