/*
 * Alert dialog builder whose content is the rate-list layout with its own close button. It
 * remembers the dialog it created so that button can dismiss it, and shown dialogs get a fixed
 * width and wrap-content height.
 */
package app.map.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.miroza.ptandroid.R

class CloseableDialogBuilder(context: Context) : AlertDialog.Builder(context) {
  val view: View = LayoutInflater.from(context).inflate(R.layout.content_rate_list, null)
  /**
   * Set in create(). The close button dismisses it and then clears it, so a later tap does
   * nothing.
   */
  var dialog: AlertDialog? = null

  init {
    setView(view)
    view.findViewById<TextView>(R.id.dialog_close_btn).setOnClickListener {
      dialog?.dismiss()
      dialog = null
    }
  }

  override fun create(): AlertDialog {
    // Builder.show() builds through create(), so dialogs opened with show() are captured here too.
    dialog = super.create()
    return dialog!!
  }

  override fun show(): AlertDialog {
    val dialog = super.show()
    val window = dialog.window!!
    val context = dialog.context
    window.setLayout(
        context.resources.getDimensionPixelSize(R.dimen.payment_car_detail_width),
        ViewGroup.LayoutParams.WRAP_CONTENT)
    return dialog
  }

}
