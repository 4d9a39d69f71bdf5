/*
 * Holds the reverse geocoder and the location LiveData but does no geocoding itself.
 * UserLocationUpdateCoroutine uses both, which is why reverseGeocoder and mutableLocation are
 * public.
 */
package region.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di3.AppDispatchers
import app.infrastructure.geocoding.GeocodeUtils
import app.infrastructure.geocoding.ReverseGeocoder
import app.infrastructure.geocoding.model.GeocodeInfo

class UserLocationGeocodeViewModel(
    val reverseGeocoder: ReverseGeocoder,
    private val usrGeoInfoManager: GeocodeUtils,
    private val dispatcher: AppDispatchers,
) : ViewModel() {

    /**
     * Has no initial value, so observers receive nothing until a result is posted, which may be
     * null.
     */
    val mutableLocation = MutableLiveData<GeocodeInfo?>()
    val location: LiveData<GeocodeInfo?> get() = mutableLocation
}
