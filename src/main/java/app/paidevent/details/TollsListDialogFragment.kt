/*
 * Dialog that shows a read-only list of strings passed under TOLLS_ARG_KEY, with an optional body
 * message and an OK button. The argument is read lazily when the base class asks for a customizer,
 * which then inflates the list layout and binds the strings through an ArrayAdapter.
 */
package app.paidevent.details

import com.miroza.ptandroid.R
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import java.util.ArrayList

class TollsListDialogFragment :BaseDialogFragment() {


  /**
   * On first access this throws IllegalArgumentException, with the key as its message, if the
   * argument is missing or is not an ArrayList.
   */
  private val tollsArgs:ArrayList<String> by lazy{
    val argument:Any? =  arguments?.get("TOLLS_ARG_KEY")
    @Suppress("UNCHECKED_CAST")
    argument as? ArrayList<String>?:throw IllegalArgumentException("TOLLS_ARG_KEY".toString())
  }
  class TollsListDialogBuilder(private val tollsList:ArrayList<String>):DialogCustomizer() {
    override fun customise(builder:AlertDialog.Builder,
      listener:DialogInterface.OnClickListener, layoutInflater:LayoutInflater, message:String?):AlertDialog.Builder {
      val cus = layoutInflater.inflate(R.layout.list_view_dialog, null, false)
      val innerListView = cus.findViewById<ListView>(R.id.list)
      // The rows are for display only; the OK button is the single action.
      innerListView.isClickable = false
      val sampleElements = tollsList

      val innerArrayAdapter =
        ArrayAdapter<String>(layoutInflater.context,
          R.layout.item_textview, R.id.txt, sampleElements)
      innerListView.adapter = innerArrayAdapter
      // A null message leaves the body text exactly as the layout inflated it.
      if (message != null) {
        cus.findViewById<TextView>(R.id.body).text = message
      }
      builder.setView(cus)
        .setPositiveButton(R.string.button_ok, listener)

      return builder
    }

  }

 override fun createCustomizer():
   DialogCustomizer {
    return TollsListDialogBuilder(tollsArgs)

}
}
