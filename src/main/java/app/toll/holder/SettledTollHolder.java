/*
 * Holds a settled toll parent row's date, time and container views, plus the spinner and label
 * that SettledLoadMoreListener updates when the row acts as load-more.
 */
package app.toll.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miroza.network.response.toll.event.settled.SettledEvent;
import com.miroza.ptandroid.R;
import com.miroza.ptandroid.models.SettledTollParent;

public class SettledTollHolder extends com.bignerdranch.expandablerecyclerview.ParentViewHolder<SettledTollParent, SettledEvent> {

    public final TextView dateText;
    public final TextView timeText;
    public final ViewGroup container;
    public ProgressBar loadingSpinner;
    public TextView loadMoreText;

    public SettledTollHolder(View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.textView4);
        timeText = itemView.findViewById(R.id.textView7);
        container = itemView.findViewById(R.id.button);
        // The spinner and label stay null when the inflated layout lacks those ids.
        if (itemView.findViewById(R.id.progress_bar) != null) {
            loadingSpinner = itemView.findViewById(R.id.progress_bar);
        }
        if (itemView.findViewById(R.id.text) != null) {
            loadMoreText = itemView.findViewById(R.id.text);
        }
    }
}
