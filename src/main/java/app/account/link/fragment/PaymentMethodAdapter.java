/*
 * RecyclerView adapter that lists social providers the user can link, one row per MethodItem.
 * onCreateViewHolder inflates the row layout and MethodViewHolder styles it once. onBindViewHolder
 * fills the title and icon from the item and installs a new ItemClickListener that reports the
 * row's provider to the ItemSelectListener. The items list and the listener are fixed at
 * construction; the adapter itself never edits the list or calls a notify method.
 */
package app.account.link.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miroza.ptandroid.R;
import app.auth.provider.SocialProvider;
import app.request.FontType;
import app.ui.ContextUtilsKt;
import app.util.AppExtensions;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<MethodItem> items;
    public final ItemSelectListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because onCreateViewHolder returns a MethodViewHolder for every view
        // type.
        MethodViewHolder mvh = (MethodViewHolder) holder;
        MethodItem item = items.get(pos);

        mvh.title.setText(item.titleId);
        mvh.icon.setImageDrawable(ContextUtilsKt.getDrawableCompat(context, item.iconId));

        // A new listener on every bind makes a recycled row report the item bound now, not the one
        // it showed before.
        mvh.container.setOnClickListener(new ItemClickListener(this, item));
    }


    public PaymentMethodAdapter(Context context, List<MethodItem> items,
                                ItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    /**
     * Inner rather than static so the constructor can use the adapter's context for the typeface
     * and the background drawable.
     */
    public class MethodViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout container;
        public final ImageView icon;
        public final TextView title;

        public MethodViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.itemContainer);
            icon = view.findViewById(R.id.icon);
            // A transparent colour applied with the default SRC_ATOP mode leaves the drawable's
            // own colours unchanged.
            icon.setColorFilter(Color.TRANSPARENT);
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            title = view.findViewById(R.id.text);
            title.setTextColor(Color.WHITE);

            title.setTypeface(AppExtensions.getTypeface(context, FontType.CONTENT_FONT));

            container.setClickable(true);
            container.setFocusable(true);
            container.setBackground(ContextUtilsKt.getDrawableCompat(context, R.drawable.link_provider_background));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_link_provider,
                parent, false);
        return new MethodViewHolder(v);
    }


    public interface ItemSelectListener {
        void onSelect(SocialProvider method);
    }


    /**
     * titleId and iconId are resource ids, used with setText and getDrawableCompat when a row is
     * bound.
     */
    public static class MethodItem {
        public final int titleId;
        public final int iconId;
        public final SocialProvider method;

        public MethodItem(int labelTextId, int iconId, SocialProvider method) {
            this.titleId = labelTextId;
            this.iconId = iconId;
            this.method = method;
        }
    }
}
