/*
 * Holds the title, info icon and amount views of a breakdown row, looked up once when the holder
 * is created so BreakdownAdapter can bind without further lookups.
 */
package app.toll.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miroza.ptandroid.R;

public class BreakdownHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final ImageView infoIcon;
    public final TextView amountText;

    public BreakdownHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.title);
        infoIcon = itemView.findViewById(R.id.info);
        amountText = itemView.findViewById(R.id.textView24);
    }

}
