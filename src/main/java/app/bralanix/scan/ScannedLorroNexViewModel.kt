/*
 * Runs the scanned-toll flow. Coroutines launched in viewModelScope write state and the shared
 * tollInfo, and the view reads state and a one-shot close event through small property wrappers. A
 * load must succeed before confirmPayment does anything.
 */
package app.bralanix.scan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.dashboard.livedata.SingleLiveEvent
import app.toll.scan.ConfirmScannedTollInfoPayment
import app.toll.scan.GetScannedTollInfo
import app.toll.scan.ScannedTollInfo

class ScannedLorroNexViewModel(
    val getScannedTollInfo: GetScannedTollInfo,
    val confirmScannedTollInfoPayment: ConfirmScannedTollInfoPayment,
) : ViewModel() {

    /**
     * Written by the load step and read by the payment step; null until a load succeeds.
     */
    internal var tollInfo: ScannedTollInfo? = null
    /**
     * Holds no value until a coroutine first sets Loading.
     */
    val state = MutableLiveData<ScannedLorroNexState>()
    val stateProperty = StateProperty(viewModel = this)

    val closeScreenLiveEvent = SingleLiveEvent<Unit>()
    val closeScreenProperty = CloseScreenEventProperty(viewModel = this)

    val mutableState get() = state

    /** Loads the toll scanned at the given location and lane. */
    fun startLoadTollInfo(tollLocation: String, laneNumber: String) {
        // Each call launches a new coroutine, and earlier ones are not cancelled, so overlapping
        // loads may finish in any order.
        viewModelScope.launch { LoadTollInfoCoroutine(this@ScannedLorroNexViewModel, tollLocation, laneNumber)() }
    }

    /** Pays the loaded toll. */
    fun confirmPayment() {
        viewModelScope.launch { ConfirmPaymentCoroutine(this@ScannedLorroNexViewModel)() }
    }

    fun emitCloseScreen() {
        closeScreenLiveEvent.value = Unit
    }
}
