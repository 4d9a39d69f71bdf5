package app.coverage

import android.content.IntentSender
import app.util.AppExtensions.logException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.miroza.ptandroid.ui.dashboard.DashboardScreen

class ResolutionResultListener(private val dashboardScreen: DashboardScreen): OnCompleteListener<LocationSettingsResponse> {

    override fun onComplete(responseTask: Task<LocationSettingsResponse>) {
        try {
            // Throws ApiException if the settings check failed with one. Other failures are not
            // caught here.
            responseTask.getResult(ApiException::class.java)
            // Reached only when the location settings check succeeded.
            dashboardScreen.onLocationModeChanged()
        } catch (ex: ApiException) {
            // Any status code other than RESOLUTION_REQUIRED is dropped without logging.
            if (ex.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                // Location settings are not satisfied, but this can be fixed  by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    val resolvable = ex as ResolvableApiException
                    // The outcome returns to the dashboard screen's activity result under request
                    // code 111.
                    resolvable.startResolutionForResult(dashboardScreen, 111)
                } catch (e: IntentSender.SendIntentException) {
                    logException(e, "Got an error in resolution required: ")
                } catch (e: ClassCastException) {
                    logException(e, "Got an error in resolution required: ")
                }

            }// Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.
        }

    }
}
