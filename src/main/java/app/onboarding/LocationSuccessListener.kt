/*
 * Adapts a lambda to the Play services OnSuccessListener, passing each result, null included,
 * unchanged.
 */
package app.onboarding

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

class LocationSuccessListener(
    private val handler: (Location?) -> Unit,
) : OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) {
        handler(location)
    }
}
