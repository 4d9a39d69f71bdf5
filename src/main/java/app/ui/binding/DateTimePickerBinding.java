/*
 * Meets the ViewBinding contract for a date-and-time picker screen by keeping its root
 * FrameLayout, the only view this class holds on to.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Only the root frame is kept; rootView and getRoot() both give back that same object.
 */
public final class DateTimePickerBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * A null rootView is stored without a check, and getRoot() then returns null.
     */
    public DateTimePickerBinding(FrameLayout rootView, SingleDateAndTimePicker dateTimePicker,
            TextView datesText, SingleDateAndTimePicker dateTimePickerStartTime, TextView ledger,
            AutoCompleteTextView dropdown, TextView hint, MaterialButton materialButton) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
