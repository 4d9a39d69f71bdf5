package app.bralanix.scan

import androidx.lifecycle.MutableLiveData

class StateProperty(
    private val viewModel: ScannedLorroNexViewModel,
) {

    /**
     * Exposes the view model's mutable state through a get() accessor.
     */
    fun get(): MutableLiveData<ScannedLorroNexState> = viewModel.state
}
