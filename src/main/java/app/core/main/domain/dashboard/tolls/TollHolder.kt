package app.core.main.domain.dashboard.tolls

import androidx.lifecycle.MutableLiveData
import com.miroza.ptandroid.models.Toll

/** The tolls stored on the device, as the dashboard repository last loaded them. */
class TollHolder {
    val tolls = MutableLiveData<List<Toll>>()
}
