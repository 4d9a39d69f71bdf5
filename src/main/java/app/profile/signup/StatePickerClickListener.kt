/*
 * Opens the state picker when the state field is tapped, and the frequency picker does not follow.
 */
package app.profile.signup

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class StatePickerClickListener(
    private val form : SignUpForm,
    private val activity : AppCompatActivity
    ) : View.OnClickListener {
    override fun onClick(view: View) {
        SignUpForm.showStatePicker(form, activity, showFrequencyAfter = false)
    }
}
