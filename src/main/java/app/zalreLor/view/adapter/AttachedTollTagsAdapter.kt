/*
 * A RecyclerView adapter for one header row that can be shown or hidden. isVisible is delegated to
 * AttachedTollTagsVisibilityProperty, which calls notifyDataSetChanged after every assignment, so
 * the list re-reads getItemCount, which is 1 or 0 by the flag.
 */
package app.zalreLor.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.BindingViewHolder
import app.ui.binding.AttachedTollTagsListHeaderBinding
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AttachedTollTagsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AttachedTollTagsVisibilityProperty(
        initialValue: AtomicBoolean,
        private val adapter: AttachedTollTagsAdapter
    ) : ObservableProperty<AtomicBoolean>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: AtomicBoolean,
            newValue: AtomicBoolean
        ) {
            // The old and new values are not compared, so assigning an equal flag still refreshes
            // the whole list.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Only reassigning the property notifies the adapter; calling set on the existing
     * AtomicBoolean changes the count without a refresh.
     */
    var isVisible: AtomicBoolean by AttachedTollTagsVisibilityProperty(AtomicBoolean(true), this)

    override fun getItemCount(): Int = if (isVisible.get()) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // static header: only the holder type is checked, nothing to bind
        holder as BindingViewHolder<AttachedTollTagsListHeaderBinding>
    }

    /**
     * Every row is the same header layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            AttachedTollTagsListHeaderBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }
}
