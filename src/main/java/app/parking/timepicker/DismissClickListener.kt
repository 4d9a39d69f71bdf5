/*
 * Also invokes onCancel, so a dismiss click acts the same as cancel.
 */
package app.parking.timepicker

import android.view.View

class DismissClickListener(val editor: TripEditorView) : View.OnClickListener {
    override fun onClick(v: View?) {
        editor.onCancel?.invoke()
    }
}
