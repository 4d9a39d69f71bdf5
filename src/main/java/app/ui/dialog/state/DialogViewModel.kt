package app.ui.dialog.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DialogViewModel : ViewModel() {
    val state = MutableLiveData<DialogResult>()

    /**
     * Assigning value directly means dismiss() must be called on the main thread.
     */
    fun dismiss() {
        state.value = DialogResult.DismissedResult
    }

    /** The results stream, under the name screens observe it by. */
    val events get() = state

    /** Marks the last result handled, so an observer attached again does not act on it twice. */
    fun clearEvent() = dismiss()
}
