/*
 * Holds the container, start text and end text of a time range row, which TimeRangeAdapter fills
 * and styles.
 */
package app.toll.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miroza.ptandroid.R;

public class TimeRangeHolder extends RecyclerView.ViewHolder {

    public final TextView startText;
    public final TextView endText;
    public final RelativeLayout container;

    public TimeRangeHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.button);
        startText = itemView.findViewById(R.id.textView3);
        endText = itemView.findViewById(R.id.textView2);
    }

}
