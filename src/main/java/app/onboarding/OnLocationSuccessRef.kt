package app.onboarding

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Forwards each location, even null, to the activity's onLocationSuccess.
 */
class OnLocationSuccessRef(private val onLocationSuccess: (Location?) -> Unit) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        onLocationSuccess(location)
    }
}
