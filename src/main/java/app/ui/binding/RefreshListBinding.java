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
    public final TextView titleText;
    public final SwipeRefreshLayout secondaryRefresh;
    public final ChipRowBinding headerPanel;
    public final RecyclerView recyclerView;

    public RefreshListBinding(
            SwipeRefreshLayout root,
            TextView titleText,
            SwipeRefreshLayout innerSwipe,
            ChipRowBinding chipRow,
            RecyclerView recyclerView) {
        this.root = root;
        this.titleText = titleText;
        this.secondaryRefresh = innerSwipe;
        this.headerPanel = chipRow;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
