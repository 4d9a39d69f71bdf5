/*
 * Handles a tap on the other-tolls load-more row. Unless a load is already requested, it shows the
 * loading string with the spinner, and when the adapter has a callback it sets loadMoreRequested
 * and calls onStart.
 */
package app.toll.adapter;

import com.miroza.ptandroid.R;
import android.view.View;

import app.toll.holder.LoadMoreHolder;
import app.ui.pickers.StartStopCallback;

public final class VehicleLoadMoreListener implements View.OnClickListener {
    public final OtherTollAdapter controller;
    public final LoadMoreHolder holder;

    @Override
    public final void onClick(View view) {
        OtherTollAdapter otherTollAdapter = this.controller;
        LoadMoreHolder holder = this.holder;
        // loadMoreRequested is set only when a callback exists, so without one, repeated taps just
        // show the loading state again.
        if (!otherTollAdapter.loadMoreRequested) {
            holder.loadMoreText.setText(otherTollAdapter.context.getString(R.string.loading_more_text));
            holder.loadingSpinner.setVisibility(View.VISIBLE);
            StartStopCallback loadMoreCallback = otherTollAdapter.loadMoreListener;
            if (loadMoreCallback != null) {
                otherTollAdapter.loadMoreRequested = true;
                loadMoreCallback.onStart();
            }
        }
    }

    public VehicleLoadMoreListener(OtherTollAdapter otherTollAdapter, LoadMoreHolder loadMoreHolder) {
        this.controller = otherTollAdapter;
        this.holder = loadMoreHolder;
    }
}
