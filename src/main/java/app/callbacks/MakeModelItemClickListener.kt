/*
 * Item-click handler for a model list shown in a dialog. It stores the picked model on the
 * activity and, once make and model are both set, fills the combined field and reveals the rental
 * question. It then opens the year dialog and closes the list dialog.
 */
package app.callbacks

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import app.toll.adapter.StringListAdapter
import com.miroza.ptandroid.AddEditVehicleActivity
import com.miroza.ptandroid.R

class MakeModelItemClickListener(
    private val parent: AddEditVehicleActivity.MakeModelCallbacks,
    private val adapter: StringListAdapter,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        this.parent.activity.model = adapter.getItem(position) as String
        val activity: AddEditVehicleActivity = this.parent.activity
        // Make may still be null here, and then the field and rental question stay unchanged; with
        // make "Ford" and model "Focus", the field shows "Ford Focus".
        if (activity.make != null && activity.model != null) {
            activity.makeAndModelField.setText(activity.make + " " + activity.model)
            activity.rentalQuestionContainer.visibility = View.VISIBLE
            activity.rentalQuestionContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_down))
        }
        // The year dialog opens whether or not the field was filled.
        this.parent.activity.showYearDialog(this.parent.activity.yearOptions)
        this.parent.dialog.dismiss()
    }
}
