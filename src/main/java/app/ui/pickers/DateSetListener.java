/*
 * Callback receiving the picker along with the chosen year, month and day.
 */
package app.ui.pickers;

import android.widget.DatePicker;

public interface DateSetListener {

    void onDateSet(DatePicker datePicker, int year, int month, int day);
}
