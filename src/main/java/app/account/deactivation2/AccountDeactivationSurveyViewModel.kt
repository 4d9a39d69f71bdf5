/*
 * Holds the deactivation survey form: a set of selected reasons in LiveData, the free text for
 * OTHER, and a submit flag that is true while the set is non-empty. Each change mutates the set in
 * place and then reassigns it, so the mapped flag recomputes. sendSurvey launches
 * sendSurveyCoroutine, which reads this state and writes the outcome to resultLiveData.
 */
package app.account.deactivation2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.deactivation.dto.DeactivationSurvey
import app.v1.useraccount.deactivation.SendDeactivationSurvey
import kotlinx.coroutines.launch

class AccountDeactivationSurveyViewModel(
    val sendDeactivationSurvey: SendDeactivationSurvey
) : ResultViewModel<DeactivationSurvey>() {

    val selectedReasons = MutableLiveData(HashSet<DeactivationReason>())
    var otherText: String = ""

    val isSubmitEnabled: LiveData<Boolean> = Transformations.map(selectedReasons) { input: HashSet<DeactivationReason> ->
        input.isNotEmpty()
    }

    /**
     * Non-blank text ticks OTHER and blank text unticks it, so the OTHER box follows the field.
     */
    fun onOtherTextChanged(text: String) {
        val set = selectedReasons.value
        if (text.isNotBlank()) {
            set?.add(DeactivationReason.OTHER)
        } else {
            set?.remove(DeactivationReason.OTHER)
        }
        otherText = text
        selectedReasons.value = set
    }

    fun setReasonSelected(reason: DeactivationReason, selected: Boolean) {
        val set = selectedReasons.value

        if (selected) {
            set?.add(reason)
        } else {
            set?.remove(reason)
            // Unticking OTHER clears its text so that text is not sent with the survey.
            if (reason == DeactivationReason.OTHER) {
                otherText = ""
            }
        }

        // Re-emit the same set so observers see the change
        selectedReasons.value = set
    }

    /** Sends the chosen reasons; the survey with its offer arrives in resultLiveData. */
    fun sendSurvey() {
        viewModelScope.launch { sendSurveyCoroutine(this@AccountDeactivationSurveyViewModel) }
    }

    companion object {
        fun isReasonSelected(viewModel: AccountDeactivationSurveyViewModel, reason: DeactivationReason): Boolean {
            val value = viewModel.selectedReasons.value
            return value?.contains(reason) ?: false
        }
    }
}
