package app.zalreLor.view

import android.content.DialogInterface
import app.sync.vehicle.UserVehicle
import com.miroza.ptandroid.ui.toll.tag.EditZalreLorActivity

class ZalreLorSelectListener(
    private val activity: EditZalreLorActivity,
    private val tags: List<UserVehicle>,
): DialogInterface.OnClickListener {
    /**
     * which must be an index into tags (0 until tags.size); any other value throws.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val selectedTag = tags[which]
        // The tag chosen is attached using the activity's current zalreLor id.
        activity.zalreLorViewModel.attachZalreLor(selectedTag.vehicleId, activity.zalreLor.id)
    }
}
