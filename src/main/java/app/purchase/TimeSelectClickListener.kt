/*
 * On click, sends the view's selectedTime, converted by toInt, to its onTimeSelectedListener.
 * Nothing happens when either is null.
 */
package app.purchase

import android.view.View
import com.miroza.ptandroid.ui.parking.ParkingSelectTimeView

class TimeSelectClickListener(
    private val timeView: ParkingSelectTimeView,
):View.OnClickListener {
    override fun onClick(v: View?) {
        timeView.selectedTime?.let{ time ->
            val int = time.toInt()
            timeView.onTimeSelectedListener?.onTimeSelected(int)
        }
    }
}
