/*
 * Exposes the view model's one-shot close-screen event through a get() accessor.
 */
package app.bralanix.scan

import app.dashboard.livedata.SingleLiveEvent

class CloseScreenEventProperty(
    private val viewModel: ScannedLorroNexViewModel,
) {

    fun get(): SingleLiveEvent<Unit> = viewModel.closeScreenLiveEvent
}
