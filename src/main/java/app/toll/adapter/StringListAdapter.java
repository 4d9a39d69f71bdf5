/*
 * Shows a list of strings in a caller-chosen row layout, where each row's text view is found by a
 * fixed id and styled with the content font at 15 sp. Alongside ArrayAdapter's own storage, it
 * keeps an items list that getView reads, and its add, addAll and remove also update that list.
 */
package app.toll.adapter;

import app.util.AppExtensions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miroza.ptandroid.R;

import app.request.FontType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringListAdapter extends ArrayAdapter<String> {
    public final int resourceId;
    public Context context;
    /**
     * The List constructor copies into this new list, while the ArrayList constructor replaces it
     * with the caller's list, which ArrayAdapter then shares.
     */
    public ArrayList<String> items = new ArrayList<String>();

    public StringListAdapter(Context context, int resource, List<String> textViewResourceId) {
        super(context, resource, textViewResourceId);
        items.addAll(textViewResourceId);
        resourceId = resource;
        this.context = context;
    }

    public StringListAdapter(Context context, int resource, ArrayList<String> textViewResourceId) {
        super(context, resource, textViewResourceId);
        items = textViewResourceId;
        resourceId = resource;
        this.context = context;
    }

    @Override
    public void add(String object) {
        int sizeBefore = items.size();
        super.add(object);
        // The size check avoids adding twice when items is the list ArrayAdapter already grew. For
        // example, with a shared list of 3 entries, super.add makes it 4 and this step is skipped;
        // with a separate copy it stays at 3 and the string is added here.
        if (items.size() == sizeBefore) {
            items.add(object);
        }
    }

    @Override
    public void addAll(String[] items) {
        super.addAll(items);
        Collections.addAll(this.items, items);
    }

    @Override
    public void remove(String object) {
        int sizeBefore = items.size();
        super.remove(object);
        // Same check as in add: a shared list has already lost the first matching entry inside
        // super.remove, so only a separate copy removes it here.
        if (items.size() == sizeBefore) {
            items.remove(object);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; only a missing one is inflated from the layout given to
        // the constructor.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(resourceId, null);
        }
        // The row layout must contain a view with this id, or findViewById returns null and the
        // setText call fails.
        TextView textView = convertView.findViewById(R.id.tvEmailNotificationValue);
        // Null entries skip the styling and text steps for that row.
        if (items.get(position) != null) {
            textView.setTypeface(AppExtensions.getTypeface(context, FontType.CONTENT_FONT));
            textView.setText(items.get(position));
            textView.setTextSize(15);
        }
        return convertView;
    }
}
