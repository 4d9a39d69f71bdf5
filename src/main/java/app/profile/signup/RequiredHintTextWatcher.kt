/*
 * Keeps a trailing asterisk on the hint of the surrounding TextInputLayout only while the field is
 * empty, so an empty field reads as required. Only afterTextChanged does any work, and the
 * password rule watcher calls it before it updates its own icons.
 */
package app.profile.signup

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Required Field text watcher
 *
 * updates the text input hint accordingly
 */
open class RequiredHintTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // not used
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // not used
    }

    override fun afterTextChanged(editable: Editable?) {
        (editText.parent.parent as TextInputLayout).let { textInputLayout ->
            val hint = textInputLayout.hint
            // The cast above expects the EditText to sit two levels below a TextInputLayout. For
            // example, the hint "Email*" becomes "Email" once "a" is typed.
            if (editable != null && editable.isNotEmpty()) {
                if (hint != null && hint[hint.length - 1] == '*') {
                    textInputLayout.hint = hint.subSequence(0, hint.length - 1)
                }
            } else {
                // Checking the last character first stops repeated empty callbacks from adding a
                // second asterisk, so "Email" becomes "Email*" only once.
                if (hint != null && hint[hint.length - 1] != '*') {
                    textInputLayout.hint = "$hint*"
                }
            }
        }
    }
}
