/*
 * Holds map filter state as LiveData: the current and selected map mode plus toll and gas toggles,
 * each paired with a read-only view.
 */
package app.dashboard.mapitems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FilterViewModel : ViewModel() {

    val modeState = MutableLiveData<MapMode>(MapMode.TOLLS)

    val modeStateLive: LiveData<MapMode> = modeState

    /**
     * Unlike modeState, this starts with no value until a mode is set.
     */
    val selectedMode = MutableLiveData<MapMode>()
    val selectedModeLive: LiveData<MapMode> = selectedMode


    /***** Tolls  *******/

    val tollsEnabled = MutableLiveData<Boolean>(false)
    val tollsEnabledLive: LiveData<Boolean> = tollsEnabled

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setTollsEnabled(enabled: Boolean) {
        tollsEnabled.value = enabled
    }



    /***** Gas  *****/

    val gasEnabled = MutableLiveData<Boolean>(false)
    val gasEnabledLive: LiveData<Boolean> = gasEnabled

    fun setGasEnabled(enabled: Boolean) {
        gasEnabled.value = enabled
    }

}
