/*
 * Holds the footer row for the load-state list. The retry lambda comes from
 * PaginatedLoadingAdapter and is wired to the retry button once, when the holder is created.
 */
package app.notification.center.holder

import android.view.View

import app.ui.binding.PaginatedListLoadingRetryFooterBinding

class LoadingFooterViewHolder(
    val binding: PaginatedListLoadingRetryFooterBinding,
    retry: () -> Unit,
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

    init {
        binding.retryButton.setOnClickListener(RetryClickListener(retry = retry))
    }

    class RetryClickListener(private val retry: () -> Unit) : android.view.View.OnClickListener {
        /**
         * The clicked view is ignored, so every click simply calls retry.
         */
        override fun onClick(view: View?) {
            retry()
        }
    }
}
