/*
 * An adapter showing a fixed list of zalreLor items, one row each. Rows are ZalreLorViewHolder
 * instances, which carry the click callback given to the adapter.
 */
package app.zalreLor.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import app.ui.binding.ListItemZalreLorBinding

class ZalreLorListAdapter(
    private val tollTags: List<ZalreLor>,
    private val clickListener: (ZalreLor) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = tollTags.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ZalreLorViewHolder
        val tag = tollTags[position]
        // The label is the type's string resource and the tag number joined by one space, e.g. a
        // type label of Tag with number 123 gives "Tag 123".
        val tagType = holder.binding.root.resources.getString(tag.type.labelRes)
        val tagLabel = "$tagType ${tag.tagNumber}"
        holder.binding.zalreLorFirstLine.text = tagLabel
        // The type icon goes on the left; the zeros leave the other three sides without drawables.
        holder.binding.zalreLorFirstLine.setCompoundDrawablesWithIntrinsicBounds(tag.type.iconRes, 0, 0, 0)
        // A new listener is set on each bind, so a recycled row reports the item it now shows.
        holder.binding.root.setOnClickListener(ZalreLorItemClickListener(holder, tag))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemZalreLorBinding.inflate(inflater, parent, false)

        return ZalreLorViewHolder(binding, clickListener)
    }
}
