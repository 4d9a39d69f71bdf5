package app.dialog2;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import app.ui.pickers.TimeSetListener;
import app.util.AppExtensions;

import java.util.Calendar;

/**
 * Dialog that picks a time, starting at the current hour and minute, forwarding at most one
 * choice.
 */
public class TimePickerFragment extends DialogFragment
                            implements TimePickerDialog.OnTimeSetListener {

    public TimeSetListener timeListener;
    public boolean armed = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int minute = ca.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        TimePickerDialog dialog = new TimePickerDialog(getActivity(),
                TimePickerDialog.THEME_HOLO_LIGHT, this, hour, minute,
                false);
        dialog.setCustomTitle(AppExtensions.dialogTitleView(getActivity(), "End Time"));
        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only the first selection is forwarded to the listener
        if (armed && timeListener != null) {
            // Cleared before the call; set armed back to true to reuse this instance.
            armed = false;
            timeListener.onTimeSet(view, hourOfDay, minute);
        }
    }
}
