// Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (not served by any registry): an adapter whose
// item manager closes the swipe layout of a reused row.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    /** Closes the swipe layout of every row bound so far. */
    public void closeAllItems() {
        for (SwipeLayout layout : mItemManger.layouts) layout.close();
    }

    public class ItemManager {
        final java.util.Set<SwipeLayout> layouts = new java.util.HashSet<>();

        public void bindView(View view, int position) {
            SwipeLayout layout = view.findViewById(getSwipeLayoutResourceId(position));
            if (layout != null) {
                layout.close();
                layouts.add(layout);
            }
        }
    }
}
