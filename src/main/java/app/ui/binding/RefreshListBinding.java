/*
 * Binds the notifications list screen. inflate() inflates the layout and first builds a nested
 * ChipRowBinding for the filter chips. It then looks up the empty label, the inner refresh layout
 * and the RecyclerView, and passes them all to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds two SwipeRefreshLayouts: root is the one getRoot() returns, and innerSwipe is kept separately as
 * secondaryRefresh. The chip row is a nested binding.
 */
public final class RefreshListBinding implements androidx.viewbinding.ViewBinding {

    public final SwipeRefreshLayout root;
    public final TextView emptyListLabel;
    public final SwipeRefreshLayout loadingView;
    public final ChipRowBinding chipBinding;
    public final RecyclerView notificationsView;

    public RefreshListBinding(
            SwipeRefreshLayout root,
            TextView titleText,
            SwipeRefreshLayout innerSwipe,
            ChipRowBinding chipRow,
            RecyclerView recyclerView) {
        this.root = root;
        // The titleText argument becomes emptyListLabel, and innerSwipe becomes loadingView.
        this.emptyListLabel = titleText;
        this.loadingView = innerSwipe;
        this.chipBinding = chipRow;
        this.notificationsView = recyclerView;
    }

    /** Inflates res/layout/refresh_list.xml (filter chips, empty label, list). */
    public static RefreshListBinding inflate(android.view.LayoutInflater inflater) {
        // The root is cast to SwipeRefreshLayout below, so the layout's top view must be one.
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.refresh_list, null, false);
        // The chip row is built first because it is an argument to the RefreshListBinding
        // constructor. The five filter chips are looked up by id and passed in the positional
        // order the ChipRowBinding constructor declares.
        ChipRowBinding chipRow = new ChipRowBinding(root.findViewById(com.miroza.ptandroid.R.id.chipBinding),
                root.findViewById(com.miroza.ptandroid.R.id.notificationFilterAll), root.findViewById(com.miroza.ptandroid.R.id.notificationFilterNoFilter),
                root.findViewById(com.miroza.ptandroid.R.id.notificationFilterNews), root.findViewById(com.miroza.ptandroid.R.id.notificationFilterPlatform),
                root.findViewById(com.miroza.ptandroid.R.id.notificationFilterMain), root.findViewById(com.miroza.ptandroid.R.id.chipGroup));
        // findViewById returns null for an id missing from the layout, and the constructor stores
        // that null without checking.
        return new RefreshListBinding((SwipeRefreshLayout) root, root.findViewById(com.miroza.ptandroid.R.id.emptyListLabel),
                root.findViewById(com.miroza.ptandroid.R.id.loadingView), chipRow, root.findViewById(com.miroza.ptandroid.R.id.notificationsView));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
