/*
 * Sends the full current text of the other-reason field to the survey view model on every edit.
 */
package app.deactivation.survey

import android.text.Editable
import android.text.TextWatcher

internal class OtherOptionTextWatcher(private val holder: DeactivationSurveyFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence is sent as an empty string. Text is sent even while the other box is
        // unticked.
        holder.surveyViewModel.onOtherTextChanged(s?.toString() ?: UNSET_STRING)
    }

    companion object {
        private const val UNSET_STRING = ""
    }
}
