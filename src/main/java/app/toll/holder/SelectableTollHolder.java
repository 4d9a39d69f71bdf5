/*
 * Holds the container, icon, middle text and status icon of a selectable toll row, looked up once
 * when the holder is created.
 */
package app.toll.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miroza.ptandroid.R;

public class SelectableTollHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView middleText;
    public final ImageView statusIcon;
    public final RelativeLayout container;

    public SelectableTollHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.button);
        icon = itemView.findViewById(R.id.imageView15);
        TextView topText = itemView.findViewById(R.id.textView21);
        middleText = itemView.findViewById(R.id.middle);
        statusIcon = itemView.findViewById(R.id.imageView14);
    }

}
