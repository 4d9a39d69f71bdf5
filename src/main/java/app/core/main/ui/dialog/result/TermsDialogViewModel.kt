package app.core.main.ui.dialog.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.terms.TermsAndConditionsViewModel
import app.ui.dialog.state.DialogResult

/** The dashboard's view of the terms dialog: its button results and the acceptance they lead to. */
class TermsDialogViewModel(private val terms: TermsAndConditionsViewModel) : ViewModel() {
    val dialogResults = MutableLiveData<DialogResult>()

    /** The terms version the dialog shows; acceptTerms accepts it. */
    var version: String? = null

    fun acceptTerms() {
        version?.let { terms.acceptTermsAndConditions(it, "TermsAndConditionChangedDialog") }
    }
}
