// Stand-in for florent37 SingleDateAndTimePicker (not served by any registry): a plain view, a DatePicker above a TimePicker.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Stacks the platform DatePicker above a TimePicker, whereas the library draws its own scrolling
 * wheels, so the wheel look and wheel-specific settings of the library have no counterpart here.
 */
public class SingleDateAndTimePicker extends LinearLayout {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private Date minDate;

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        addView(datePicker);
        addView(timePicker);
    }

    public void setIsAmPm(boolean isAmPm) {
        timePicker.setIs24HourView(!isAmPm);
    }

    public void setMinDate(Date date) {
        minDate = date;
        datePicker.setMinDate(date.getTime());
    }

    public void setDefaultDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
    }

    /** The picked day and time (to the minute), never before the minimum date. */
    public Date getDate() {
        Date date = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute()).getTime();
        return minDate != null && date.before(minDate) ? minDate : date;
    }
}
