/*
 * Confirmation dialog whose customizer adds only an OK button wired to the supplied click
 * listener. The message parameter is unused here, and the builder is otherwise returned unchanged.
 */
package app.paidevent.details

import com.miroza.ptandroid.R
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer

class TollsConfirmDialog: BaseDialogFragment() {
override fun createCustomizer(): DialogCustomizer {
  return ConfirmDialogBuilder()

}
  class ConfirmDialogBuilder:DialogCustomizer() {
   override fun customise(
      builder:AlertDialog.Builder,
      listener:DialogInterface.OnClickListener,
      layoutInflater:LayoutInflater,
      message:String?
    ):AlertDialog.Builder {
      return builder.setPositiveButton(R.string.button_ok, listener)
    }
   }
}
