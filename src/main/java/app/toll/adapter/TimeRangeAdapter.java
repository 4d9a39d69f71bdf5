/*
 * Lists at most five vehicle time ranges, each with a start text and an end text. The start gets a
 * "Pending - " prefix while the current time is still before the range's pending-until value.
 */
package app.toll.adapter;

import com.miroza.ptandroid.R;
import app.util.AppExtensions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.request.FontType;
import app.toll.holder.TimeRangeHolder;
import app.util.text.TextUtils2;

import com.miroza.ptandroid.models.VehicleTimeRange;

import java.util.List;

public class TimeRangeAdapter extends RecyclerView.Adapter {

    public final List<VehicleTimeRange> timeRanges;

    /**
     * The kept list is a subList view of the caller's list, not a copy. For example, eight ranges
     * keep indices 0 to 4.
     */
    public TimeRangeAdapter(List<VehicleTimeRange> timeRanges) {
        // only the first five ranges are shown
        this.timeRanges = timeRanges.size() > 0 ? timeRanges.subList(0, Math.min(timeRanges.size(), 5)) : timeRanges;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_range, parent, false);
        return new TimeRangeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderV, int position) {
        TimeRangeHolder holder = (TimeRangeHolder) holderV;
        VehicleTimeRange range = timeRanges.get(position);
        Context context = holder.itemView.getContext();
        AppExtensions.applyFont(context, holder.container, FontType.CONTENT_FONT);

        String startDate = range.getStartDatePendingFormatted();
        // The current time in whole epoch seconds; the String round trip gives back the same long.
        // For example, a pending-until value one hour ahead adds the prefix.
        String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
        if (Long.parseLong(currentTime) < range.getStartDatePendingUntil()) {
            startDate = TextUtils2.concatTwo("Pending - ", startDate);
        }

        holder.startText.setText(startDate);
        // An end date of zero or less shows no end text.
        holder.endText.setText(range.getEndDate() <= 0 ? "" : range.getEndDateFormatted());
    }

    @Override
    public int getItemCount() {
        return timeRanges.size();
    }

}
