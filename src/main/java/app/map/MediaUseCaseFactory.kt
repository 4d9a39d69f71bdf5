/*
 * Koin definition that assembles ClearAllLoginInfo from three login-clearing steps, for Facebook,
 * Google and automatic login. Each step is resolved from the container, so all three need their
 * own definitions.
 */
package app.map

import app.user.account.logout.ClearAllLoginInfo
import app.user.account.logout.ClearAutomaticLoginInfo
import app.user.account.logout.ClearFacebookLoginInfo
import app.user.account.logout.ClearGoogleLoginInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val MediaUseCaseFactory: Scope.(DefinitionParameters) -> ClearAllLoginInfo =
    { parameters: DefinitionParameters ->
        ClearAllLoginInfo(
            get<ClearFacebookLoginInfo>(),
            get<ClearGoogleLoginInfo>(),
            get<ClearAutomaticLoginInfo>()
        )
    }
