/*
 * Opens a picker dialog at the bottom of the screen that lists 2 to 9 axles for one route card. A
 * tap on a row goes to AxleItemClickListener, which reprices the card from the holder's axleTolls
 * and closes the dialog. The dialog hides its done button and sets its title text and title font.
 * It spans the screen width and takes 35% of the screen height.
 */
package app.ixbevia.routes

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.request.FontType
import app.toll.adapter.StringListAdapter
import app.util.AppExtensions.getTypeface
import com.miroza.ptandroid.R

class AxlePickerClickListener(private val holder: RouteViewHolder, axleCount: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = holder.binding.root.context
        val axleOptions = arrayListOf<String>()
        // Eight rows with "2 Axles" first, so row position p means p + 2 axles in
        // AxleItemClickListener.
        for (i in 2..9) {
            axleOptions.add(if (i == 1) "1 Axle" else "$i Axles")
        }

        val dialog = Dialog(context, R.style.CustomAlertDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.item_picker_dialog)

        val doneTV = dialog.findViewById<TextView>(R.id.doneTV)
        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)

        doneTV.visibility = View.GONE
        titleTV.text = context.getString(R.string.select_number_of_axles_prompt)
        titleTV.typeface = context.getTypeface(FontType.TITLE_FONT)

        val list = dialog.findViewById<ListView>(R.id.listView)
        val adapter = StringListAdapter(context, R.layout.dialog_listview_row, axleOptions) // Initializing the complete value list on list loaded adapter
        list.adapter = adapter

        list.onItemClickListener = AxleItemClickListener(holder, context, dialog)

        // Showing the dialog from the bottom.
        val resources = context.resources
        val metrics = resources.displayMetrics
        val params = WindowManager.LayoutParams()
        // Throws if the dialog has no window.
        val window = dialog.window!!
        // Starts from the window's current attributes so only width, height and gravity change.
        params.copyFrom(window.attributes)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        params.width = width
        // The height is taken from the screen height: a 2000 px screen times 0.35 gives a 700 px
        // dialog.
        val displayWidth = metrics.heightPixels
        val percent: Double = 0.35
        val dialogWindowWidth = (displayWidth * percent).toInt()
        params.height = dialogWindowWidth
        params.gravity = Gravity.BOTTOM
        dialog.show()
        window.attributes = params
    }
}
