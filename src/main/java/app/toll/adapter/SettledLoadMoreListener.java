/*
 * Handles a tap on the settled list's load-more row. Unless a load is already requested, it shows
 * "Loading More" with the spinner, and when the adapter has a listener it sets loadMoreRequested
 * and calls onPaymentStarted.
 */
package app.toll.adapter;

import android.view.View;

import app.toll.holder.SettledTollHolder;

public final class SettledLoadMoreListener implements View.OnClickListener {
    public final SettledTollAdapter controller;
    public final SettledTollHolder holder;

    @Override
    public final void onClick(View view) {
        SettledTollAdapter settledTollAdapter = this.controller;
        SettledTollHolder settledTollHolder = this.holder;
        // loadMoreRequested is set only when a listener exists, so without one, repeated taps just
        // show the loading state again.
        if (!settledTollAdapter.loadMoreRequested) {
            settledTollHolder.loadMoreText.setText("Loading More");
            settledTollHolder.loadingSpinner.setVisibility(View.VISIBLE);
            PaymentEventListener paymentEventListener = settledTollAdapter.loadMoreListener;
            if (paymentEventListener != null) {
                settledTollAdapter.loadMoreRequested = true;
                paymentEventListener.onPaymentStarted();
            }
        }
    }

    public SettledLoadMoreListener(SettledTollAdapter settledTollAdapter, SettledTollHolder settledTollHolder) {
        this.controller = settledTollAdapter;
        this.holder = settledTollHolder;
    }
}
