package j.a.a.v1.vehicle

import app.network.api.Result
import app.network.api.LorroNexGateway
import app.permission.location.LocationPermissionHandler
import app.v1.useraccount.session.SessionChecker

class SendInstanceIdToken(
    private val apiService: LorroNexGateway,
    private val loginState: SessionChecker,
    private val instanceIdTokenStore: LocationPermissionHandler,
) {
    /**
     * Runs [execute] unless the token store's flag is already set.
     * Note that the arguments are passed on to [execute] in a different order.
     */
    suspend fun executeIfNecessary(plateCode: String, token: String, vehicleNumber: String) {
        if (!instanceIdTokenStore.isPermissionGranted()) {
            execute(token, vehicleNumber, plateCode)
        }
    }

    /**
     * Registers the token on the server if the user is logged in.
     * The token is stored locally either way.
     * @param token The token to register on the server.
     * @return The server's result, or success if the user is not logged in.
     */
    suspend fun execute(token: String, vehicleNumber: String, plateCode: String): Result<Unit> {
        instanceIdTokenStore.setToken(token)
        // The flag is cleared before the call and set again only on success, so a failed or
        // logged-out run leaves it false.
        instanceIdTokenStore.setTrackingEnabled(false)
        if (loginState.isLoggedIn) {
            // The user is logged in, so send the token to the server
            val response = apiService.sendInstanceId(token, vehicleNumber, plateCode)
            if (response is Result.Success) {
                instanceIdTokenStore.setTrackingEnabled(true)
                // The token was successfully registered on the server, remember that for later checks
            }
            // Non-success results go back to the caller unchanged, and the token stays stored
            // locally.
            return response
        }
        // Logged out: the token is stored, but no server call is made and the flag stays false.
        return Result.Success(Unit)
    }
}
