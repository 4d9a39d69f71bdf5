/*
 * Feeds an AdapterView with rows that pair an icon resource with a label, both taken from two
 * parallel arrays at the same index. Row views are inflated only when no recycled view is offered.
 * Each bind sets the label in the content font and loads the icon through Glide.
 */
package app.toll.adapter;

import app.util.AppExtensions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroza.ptandroid.R;

import app.request.FontType;

public class ImageTextAdapter extends BaseAdapter {

    public final Context context;
    public final int[] icons;
    public final String[] labels;
    public final LayoutInflater inflater;

    public ImageTextAdapter(Context context, int[] icons, String[] labels) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from labels alone, so icons must be at least as long or getView will
        // throw ArrayIndexOutOfBoundsException.
        return labels.length;
    }

    @Override
    public Object getItem(int i) {
        return labels[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        // A recycled row view is reused as is; only a missing one is inflated, attached to no
        // parent.
        if (view == null) {
            v = inflater.inflate(R.layout.item_vehicle_image, viewGroup, false);
        }
        if (v != null) {
            TextView text = v.findViewById(R.id.pt_text);
            ImageView image = v.findViewById(R.id.pt_image);
            text.setText(labels[i]);
            text.setTypeface(AppExtensions.getTypeface(context, FontType.CONTENT_FONT));
            // Glide loads the drawable resource into the recycled ImageView, keyed to this
            // adapter's context.
            com.bumptech.glide.Glide.with(context).load(icons[i]).into(image);
        }
        return v;
    }
}
