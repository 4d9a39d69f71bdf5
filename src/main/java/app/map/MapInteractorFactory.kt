package app.map

import app.v1.useraccount.session.SessionChecker
import j.a.a.v1.vehicle.SendInstanceIdToken
import app.network.api.LorroNexGateway
import app.permission.location.LocationPermissionHandler

object MapInteractorFactory : ((x.b.c.p.a, x.b.c.m.a) -> SendInstanceIdToken) {
    override fun invoke(
        p1: x.b.c.p.a,
        p2: x.b.c.m.a,
    ): SendInstanceIdToken {

        // Each dependency comes from p1.a with its class as key and null second and third
        // arguments. Named arguments make the lookup order irrelevant.
        return SendInstanceIdToken(
            apiService = p1.a(LorroNexGateway::class, null, null),
            sessionChecker = p1.a(SessionChecker::class, null, null),
            locationPermissionHandler = p1.a(LocationPermissionHandler::class, null, null),
        )
    }

}
