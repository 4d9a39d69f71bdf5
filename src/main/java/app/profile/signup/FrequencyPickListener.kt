/*
 * Applies a frequency dialog choice by storing the option on the form, showing its label and, in
 * the Next-key chain, focusing the invite code.
 */
package app.profile.signup

import app.activity.requestFocusWithKeyboard
import app.bralanix.TollsPerMonthOption

class FrequencyPickListener(
    private val form: SignUpForm,
    private val options: Array<TollsPerMonthOption>,
    private val returnFocusToInvite: Boolean,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // index is the dialog position, and the labels were built in the same order as options.
        val option = options[index]
        form.selectedFrequency = option
        form.averageTollsSpinner.setText(option.labelResId)
        if (returnFocusToInvite) form.inviteCode.requestFocusWithKeyboard()
    }
}
