package app.notification.center.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import app.notification.center.holder.LoadingFooterViewHolder
import app.ui.binding.PaginatedListLoadingRetryFooterBinding

import q.y.a0_2
import q.y.b0

class PaginatedLoadingAdapter(
    private val retry: () -> Unit
) : b0<LoadingFooterViewHolder>() {
    override fun f(holder: LoadingFooterViewHolder, loadState: a0_2) {
        // Only an a0_2.b state shows the progress bar; every other state shows the retry button
        // and error view, so the two never appear together.
        val isLoading = loadState is a0_2.b
        holder.binding.progressBar.isVisible = isLoading
        holder.binding.retryButton.isVisible = !isLoading
        holder.binding.errorView.isVisible = !isLoading
    }

    override fun g(parent: ViewGroup, loadState: a0_2): LoadingFooterViewHolder {
        val binding = PaginatedListLoadingRetryFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadingFooterViewHolder(binding = binding, retry = retry)
    }
}
