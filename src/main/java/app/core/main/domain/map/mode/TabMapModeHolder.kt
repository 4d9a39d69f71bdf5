package app.core.main.domain.map.mode

import androidx.lifecycle.MutableLiveData
import app.dashboard.mapitems.MapMode

/** The home tab's map mode and whether its map is expanded. */
class TabMapModeHolder {
    val mapMode = MutableLiveData(MapMode.TOLLS)
    val isMapExpanded = MutableLiveData(false)
    val mapExpansionRequested = MutableLiveData(false)

    fun selectMapMode(mode: MapMode) {
        mapMode.value = mode
    }
}
