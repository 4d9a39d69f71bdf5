package app.notification.center.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import app.notification.center.holder.LoadingFooterViewHolder
import app.ui.binding.PaginatedListLoadingRetryFooterBinding

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

class PaginatedLoadingAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<LoadingFooterViewHolder>() {
    override fun onBindViewHolder(holder: LoadingFooterViewHolder, loadState: LoadState) {
        // Only a LoadState.Loading state shows the progress bar; every other state shows the retry button
        // and error view, so the two never appear together.
        val isLoading = loadState is LoadState.Loading
        holder.binding.progressBar.isVisible = isLoading
        holder.binding.retryButton.isVisible = !isLoading
        holder.binding.errorView.isVisible = !isLoading
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadingFooterViewHolder {
        val binding = PaginatedListLoadingRetryFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadingFooterViewHolder(binding = binding, retry = retry)
    }
}
