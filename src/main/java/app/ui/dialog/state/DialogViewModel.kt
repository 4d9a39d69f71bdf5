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
}
