package app.map

import app.v1.useraccount.session.SessionChecker
import j.a.a.v1.vehicle.SendInstanceIdToken
import app.network.api.LorroNexGateway
import app.permission.location.LocationPermissionHandler

object MapInteractorFactory : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> SendInstanceIdToken) {
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters,
    ): SendInstanceIdToken {

        // Each dependency comes from p1.get with its class as key and null second and third
        // arguments. Named arguments make the lookup order irrelevant.
        return SendInstanceIdToken(
            apiService = p1.get(LorroNexGateway::class, null, null),
            loginState = p1.get(SessionChecker::class, null, null),
            instanceIdTokenStore = p1.get(LocationPermissionHandler::class, null, null),
        )
    }

}
