/*
 * Shows a date picker dialog titled "End Date" that opens on today and blocks earlier days. It
 * hands the first chosen date to an assigned DateSetListener, and the armed flag drops later
 * selections on the same fragment.
 */
package app.dialog2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import app.ui.pickers.DateSetListener;
import app.util.AppExtensions;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Set by the host before the dialog is shown; while it is null, selections are ignored and
     * armed stays true.
     */
    public DateSetListener dateListener;
    /**
     * Cleared on the first forwarded selection and never reset, so one fragment instance reports
     * at most one date.
     */
    public boolean armed = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Zero-based, as Calendar gives it, which is the form DatePickerDialog expects.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                DatePickerDialog.THEME_HOLO_LIGHT,
                this, year, month, day);

        dialog.setCustomTitle(AppExtensions.dialogTitleView(getActivity(), "End Date"));

        // Midnight at the start of today, so today itself stays selectable while every earlier day
        // is disabled.
        Calendar mMinDate = Calendar.getInstance();
        mMinDate.set(Calendar.HOUR_OF_DAY, mMinDate.getMinimum(Calendar.HOUR_OF_DAY));
        mMinDate.set(Calendar.MINUTE, mMinDate.getMinimum(Calendar.MINUTE));
        mMinDate.set(Calendar.SECOND, mMinDate.getMinimum(Calendar.SECOND));
        mMinDate.set(Calendar.MILLISECOND, mMinDate.getMinimum(Calendar.MILLISECOND));
        dialog.getDatePicker().setMinDate(mMinDate.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Only the first selection is forwarded to the listener
        if (armed && dateListener != null) {
            armed = false;
            dateListener.onDateSet(view, year, month, day);
        }
    }
}
