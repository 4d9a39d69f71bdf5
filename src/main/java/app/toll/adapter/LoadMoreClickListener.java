/*
 * Handles a tap on the pending list's load-more row. Unless a load is already requested, it shows
 * "Loading More" with the spinner, and when the adapter has a callback it sets loadRequested and
 * calls onRetry.
 */
package app.toll.adapter;

import android.view.View;

import app.toll.holder.LoadMoreHolder;

public final class LoadMoreClickListener implements View.OnClickListener {
    public final PendingEventAdapter2 adapter;
    public final LoadMoreHolder holder;

    @Override
    public final void onClick(View view) {
        PendingEventAdapter2 pendingEventAdapter = this.adapter;
        LoadMoreHolder loadMoreHolder = this.holder;
        // loadRequested is set only when a callback exists, so without one, repeated taps just
        // show the loading state again.
        if (!pendingEventAdapter.loadRequested) {
            loadMoreHolder.loadMoreText.setText("Loading More");
            loadMoreHolder.loadingSpinner.setVisibility(View.VISIBLE);
            PendingEventCallbacks eventCallback = pendingEventAdapter.callback;
            if (eventCallback != null) {
                pendingEventAdapter.loadRequested = true;
                eventCallback.onRetry();
            }
        }
    }

    public LoadMoreClickListener(PendingEventAdapter2 pendingEventAdapter, LoadMoreHolder loadMoreHolder) {
        this.adapter = pendingEventAdapter;
        this.holder = loadMoreHolder;
    }
}
