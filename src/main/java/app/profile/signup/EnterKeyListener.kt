package app.profile.signup

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.activity.hideKeyboard
import app.activity.movedToNextField

class EnterKeyListener(
    private val form: SignUpForm,
    private val activity : AppCompatActivity) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Same chained flow as the IME Next action, for hardware Enter or navigation keys.
        if (event.movedToNextField(keyCode)) {
            SignUpForm.showStatePicker(form, activity, showFrequencyAfter = true)
            view.hideKeyboard() // Custom extension to hide keyboard
            return true // Stop propagation of the event to other listeners
        } else {
            return false // Allow default behavior (e.g., typing character)
        }
    }
}
