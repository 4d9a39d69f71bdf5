/*
 * An adapter for a one-row list holding an underlined order link; tapping it runs the
 * onOrderZalreLorClick callback supplied at construction, through OrderZalreLorClickListener.
 */
package app.zalreLor.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.BindingViewHolder
import app.ui.binding.OrderZalreLorLabelBinding

class OrderZalreLorLabelAdapter(
    internal val onOrderZalreLorClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // static label: only the holder type is checked, nothing to bind
        holder as BindingViewHolder<OrderZalreLorLabelBinding>
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = OrderZalreLorLabelBinding.inflate(inflater, parent, false)

        // Underlining is set on the view's Paint when the holder is created, so it is applied once
        // per inflated row.
        val pText = binding.purchaseZalreLorView.paint
        pText.setUnderlineText(true)
        // The listener is attached here rather than in onBindViewHolder, since the row never
        // changes.
        binding.purchaseZalreLorView.setOnClickListener(OrderZalreLorClickListener(this))

        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int = 1
}
