/*
 * Holds the views of an expandable-list parent row used as a load-more or group header: the
 * tappable view, a spinner and a label.
 */
package app.toll.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miroza.ptandroid.R;

public class LoadMoreHolder<P extends com.bignerdranch.expandablerecyclerview.model.Parent<C>, C> extends com.bignerdranch.expandablerecyclerview.ParentViewHolder<P, C> {

    public final View loadMoreView;
    public ProgressBar loadingSpinner;
    public TextView loadMoreText;

    public LoadMoreHolder(View itemView) {
        super(itemView);
        loadMoreView = itemView.findViewById(R.id.button);
        // The spinner and label stay null when the inflated layout lacks those ids, so callers
        // that use them need a layout that has them.
        if (itemView.findViewById(R.id.progress_bar) != null) {
            loadingSpinner = itemView.findViewById(R.id.progress_bar);
        }
        if (itemView.findViewById(R.id.text) != null) {
            loadMoreText = itemView.findViewById(R.id.text);
        }
    }

}
