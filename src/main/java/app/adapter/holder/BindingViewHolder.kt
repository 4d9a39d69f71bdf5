package app.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Uses the binding's root as the row view; the binding itself is not kept.
 */
class BindingViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root)
