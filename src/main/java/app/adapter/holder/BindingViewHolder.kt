/*
 * A row holder that uses a ViewBinding's root view as its item view; the binding itself is not
 * stored.
 */
package app.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder<T : ViewBinding>(binding: T) :
    RecyclerView.ViewHolder(binding.root)
