/*
 * Applies a state chosen in the dialog by storing its code and showing its full name, then opens
 * the frequency picker in the Next-key chain.
 */
package app.profile.signup

import androidx.appcompat.app.AppCompatActivity
import app.request.UsStateUtil

class StatePickListener(
    private val form: SignUpForm,
    private val showFrequencyAfter: Boolean,
    private val activity: AppCompatActivity,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Indexes the same stateNames array the dialog was built from.
        val full = form.stateNames[index]
        form.selectedState = UsStateUtil.getStateCode(full)
        form.statesSpinner.text = full
        if (showFrequencyAfter) SignUpForm.showFrequencyPicker(form, activity, returnFocusToInvite = true)
    }
}
