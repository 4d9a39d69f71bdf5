/*
 * Callback receiving the picker along with the chosen hour and minute.
 */
package app.ui.pickers;

import android.widget.TimePicker;

public interface TimeSetListener {

    void onTimeSet(TimePicker timePicker, int hour, int minute);
}
