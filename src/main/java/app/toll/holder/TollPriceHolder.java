/*
 * Holds the name and price text views of a toll price row for TollPriceAdapter.
 */
package app.toll.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miroza.ptandroid.R;

public class TollPriceHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final TextView priceText;

    public TollPriceHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.textView9);
        priceText = itemView.findViewById(R.id.textView8);
    }

}
