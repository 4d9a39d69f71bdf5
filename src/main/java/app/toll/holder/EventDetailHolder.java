/*
 * Holds the eight text views of an event detail row. Each view also has a second public field
 * name, so code written against either set of names binds the same layout.
 */
package app.toll.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miroza.ptandroid.R;

public class EventDetailHolder extends RecyclerView.ViewHolder {

    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView amountText;
    public final TextView dateText;
    public final TextView statusText;
    public final TextView plateText;
    public final TextView detailText;
    public final TextView noteText;
    /** The names the pending toll rows use for the same views. */
    public final TextView TollTitle, TollAuthority, TollLocality, MakeAndModel, LicenseAndState, Time, Amount, Edit;

    public EventDetailHolder(View itemView) {
        super(itemView);
        primaryText = itemView.findViewById(R.id.textView19);
        secondaryText = itemView.findViewById(R.id.textView17);
        amountText = itemView.findViewById(R.id.textView18);
        dateText = itemView.findViewById(R.id.textView15);
        statusText = itemView.findViewById(R.id.textView14);
        plateText = itemView.findViewById(R.id.textView16);
        detailText = itemView.findViewById(R.id.textView6);
        noteText = itemView.findViewById(R.id.textView24);
        // Each alias refers to the same view object as its counterpart, so setting text through
        // Amount changes amountText and the other way round.
        TollTitle = primaryText;
        TollAuthority = secondaryText;
        TollLocality = statusText;
        MakeAndModel = detailText;
        LicenseAndState = plateText;
        Time = dateText;
        Amount = amountText;
        Edit = noteText;
    }

}
