/*
 * Opens the frequency picker when the tolls field is tapped, and focus stays where it is
 * afterwards.
 */
package app.profile.signup

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class TollsPickerClickListener(
    private val form: SignUpForm,
    private val activity: AppCompatActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        SignUpForm.showFrequencyPicker(form, activity, returnFocusToInvite = false)
    }
}
