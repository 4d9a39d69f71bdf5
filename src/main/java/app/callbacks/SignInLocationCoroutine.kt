/*
 * Suspend step after sign-in: a known location is handed to the session store, and navigation then
 * runs on the main dispatcher whether or not a location was found.
 */
package app.callbacks

import android.location.Location
import com.miroza.ptandroid.SignInScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignInScreen.LocationSuccessListener.signInLocation(location: Location?) {
    if (location != null) {
        screen.sessionStoreLazy.value.resolve(location.latitude, location.longitude)
    }
    withContext(Dispatchers.Main) {
        screen.navigateAfterSignIn()
    }
}
