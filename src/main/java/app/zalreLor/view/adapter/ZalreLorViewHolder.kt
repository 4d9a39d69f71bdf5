/*
 * A view holder that keeps the list item binding and the callback its row click listener invokes.
 */
package app.zalreLor.view.adapter

import androidx.recyclerview.widget.RecyclerView
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import app.ui.binding.ListItemZalreLorBinding

class ZalreLorViewHolder(
    val binding: ListItemZalreLorBinding,
    val onZalreLorClick: (ZalreLor) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
