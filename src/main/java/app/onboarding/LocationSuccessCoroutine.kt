/*
 * Runs after a location fetch during account setup: a non-null location's coordinates go to
 * resolve on the activity's config, and then the activity advances.
 */
package app.onboarding

import android.location.Location
import app.location.geo.LocationResolver
import com.miroza.ptandroid.ui.onboarding.AccountSetupStepsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationSuccessCoroutine(
    private val activity: AccountSetupStepsActivity,
    private val location: Location?,
) {
    // Resolves the location first, then continues on the main thread.
    suspend fun run() {
        // A null location skips resolving, but navigation still happens.
        if (location != null) {
            (activity.config as LocationResolver)
                .resolve(location.latitude, location.longitude)

        }
        // navigateNext runs on Main even when no resolving took place.
        withContext(Dispatchers.Main) {
            activity.navigateNext()
        }
    }
}
