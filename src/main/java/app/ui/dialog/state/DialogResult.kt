/*
 * Models dialog outcomes as a tagged result code, a plain dismissal, or a button press that
 * carries the dialog tag and which button.
 */
package app.ui.dialog.state

import android.app.Activity

sealed class DialogResult {
    class TaggedResult(val tag: String, val code: Int) : DialogResult() {
        fun matches(matchingTag: String): Boolean {
            return code == Activity.RESULT_OK && tag == matchingTag
        }
    }

    object DismissedResult : DialogResult()

    class ButtonClicked(val dialogTag: String, val which: Int) : DialogResult()
}
