/*
 * Turns a Play services success callback into a Success state, posted to LocationViewModel's
 * shared location stream.
 */
package app.location.permission

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

class LocationSuccessListener<TResult>(
    private val viewModel: LocationViewModel
) : OnSuccessListener<TResult> {
    /**
     * A null result posts nothing, so the previous state stays.
     */
    override fun onSuccess(result: TResult) {
        (result as Location?)?.let { location ->
            viewModel.mutableLocation.postValue(
                LocationViewModel.LocationState.Success(location)
            )
        }
    }
}
