/*
 * Callback that takes an instance id string and asks for location updates on the sign-up screen.
 * It passes a SignUpTokenHandler as the follow-up callback, and that handler reads this object's
 * screen, form values and provider.
 */
package app.callbacks

import app.auth.provider.SocialProvider
import app.permission.location.LocationPermissionHandler
import app.profile.signup.SignUpFormInputValues
import com.miroza.ptandroid.SignUpScreen

class InstanceIdHandler(
    val screen: SignUpScreen,
    val repository: LocationPermissionHandler,
    val prefs: SignUpFormInputValues,
    val authService: SocialProvider,
) : (String) -> Unit {
    override fun invoke(instanceId: String) {
        repository.requestLocationUpdates(screen, SignUpTokenHandler(this,
            instanceId))
    }
}
