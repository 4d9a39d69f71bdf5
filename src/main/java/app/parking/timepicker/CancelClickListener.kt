/*
 * Invokes the editor's onCancel callback, if one is set.
 */
package app.parking.timepicker

import android.view.View

class CancelClickListener(val editor: TripEditorView) : View.OnClickListener {
    override fun onClick(v: View?) {
        editor.onCancel?.invoke()
    }
}
