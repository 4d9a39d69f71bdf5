/*
 * Handles the keyboard's Next action on the phone field by opening the state picker, which then
 * chains to the frequency picker, and hides the keyboard.
 */
package app.profile.signup

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.activity.hideKeyboard

class EditorSubmitListener(
    private val form: SignUpForm,
    private val activity: AppCompatActivity)
    : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Any other action returns false so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_NEXT) return false
        SignUpForm.showStatePicker(form, activity, showFrequencyAfter = true)
        textView.hideKeyboard()
        return true
    }
}
