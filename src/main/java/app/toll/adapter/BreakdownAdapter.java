/*
 * Shows one row per key of a map from a label to a list of amounts. Each row sums its list into a
 * formatted price and colours it by sign. The constructor copies the keys into a list that fixes
 * the row order. onBindViewHolder reads that list by position and looks the amounts up in the map.
 * A few known keys get a display title and an info icon, and the icon's click handler receives the
 * key. showTotal hides every info icon, and getLabelResId maps the two info keys to a title or
 * message string resource.
 */
package app.toll.adapter;

import com.miroza.ptandroid.R;
import app.util.AppExtensions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.request.FontType;
import app.toll.holder.BreakdownHolder;
import app.util.text.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BreakdownAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final Map<String, List<Float>> breakdown;
    public final int zeroColor;
    public final int positiveColor;
    public final androidx.lifecycle.Lifecycle listener;
    public final boolean showTotal;
    /**
     * Row order, where index i is row i. It is a copy of the map's key set taken in the
     * constructor, so keys added to the map later get no row here.
     */
    public ArrayList<String> keys;
    public androidx.appcompat.app.AlertDialog font;

    public BreakdownAdapter(Context context, Map<String, List<Float>> breakdown, boolean showTotal, androidx.lifecycle.Lifecycle listener) {
        this.context = context;
        this.breakdown = breakdown;
        this.listener = listener;
        keys = new ArrayList<>(breakdown.keySet());
        // the toll amount entry is always shown first
        if (breakdown != null && breakdown.containsKey("Toll Amount")) {
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i).equals("Toll Amount")) {
                    // A swap leaves every other key in place and only moves the former first key
                    // into the old slot, so [A, B, Toll Amount] becomes [Toll Amount, B, A].
                    Collections.swap(keys, 0, i);
                    break;
                }
            }
        }
        this.showTotal = showTotal;
        // Both colours are resolved once against the context's theme: zeroColor is used for totals
        // at or below zero, and positiveColor for totals above zero.
        this.zeroColor = androidx.core.content.res.ResourcesCompat.getColor(context.getResources(), R.color.black_color, context.getTheme());
        this.positiveColor = androidx.core.content.res.ResourcesCompat.getColor(context.getResources(), R.color.pt_red, context.getTheme());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BreakdownHolder(LayoutInflater.from(context).inflate(R.layout.item_breakdown, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderV, int position) {
        BreakdownHolder holder = (BreakdownHolder) holderV;
        String key = keys.get(position);
        float total = 0.0f;

        // A null key, or one no longer in the map, returns before any view is touched, so a
        // recycled row keeps the text of its previous binding.
        if (key == null || !breakdown.containsKey(key)) {
            return;
        }

        int count = 0;
        List<Float> values = breakdown.get(key);
        // With a null list the amount text and colour are left as they were, and count stays 0, so
        // the title gets no suffix.
        if (values != null) {
            count = values.size();
            for (Float value : values) {
                total += value;
            }
            holder.amountText.setText(AppExtensions.formatPrice(total));
            // For example, [2.5, -2.5] sums to 0 and gets zeroColor, while [1.0] gets
            // positiveColor.
            holder.amountText.setTextColor(total <= 0 ? zeroColor : positiveColor);
        }

        String title = key;
        holder.titleText.setTypeface(AppExtensions.getTypeface(context, FontType.CONTENT_FONT));
        // The early return above guarantees key is non-null here, which a switch on a String
        // needs.
        switch (key) {
            case "basePrice":
                holder.infoIcon.setVisibility(View.GONE);
                title = "Total Tolls";
                break;
            case "ETC Rate":
                holder.infoIcon.setVisibility(View.VISIBLE);
                break;
            case "Auto Settle Fee":
                holder.infoIcon.setVisibility(View.VISIBLE);
                title = "Fee";
                break;
            case "MiroZa Now Discount":
                holder.infoIcon.setVisibility(View.GONE);
                title = "Discount";
                break;
            default:
                holder.infoIcon.setVisibility(View.GONE);
                break;
        }
        // This runs after the switch, so it overrides the visibility chosen for every key.
        if (showTotal) {
            holder.infoIcon.setVisibility(View.GONE);
        }
        // The count suffix appears only for more than one amount, so "basePrice" with three
        // amounts reads "Total Tolls (3)" and with one amount reads "Total Tolls".
        holder.titleText.setText(TextUtils2.newBuilderWith(title)
                .append(count > 1 ? TextUtils2.concatSurrounded(" (", count, ")") : "")
                .toString());
        // The handler gets the raw map key, not the display title, which is what getLabelResId
        // switches on.
        holder.infoIcon.setOnClickListener(new FeeInfoClickListener(this, key));
    }

    /**
     * extraFees selects the title resource and its absence selects the message. Any other key
     * returns 0, which is not a valid resource id.
     */
    public final int getLabelResId(boolean extraFees, String key) {
        switch (key) {
            case "ETC Rate":
                return extraFees ? R.string.etc_rate_title : R.string.etc_rate_message;
            case "Auto Settle Fee":
                return extraFees ? R.string.auto_settle_fee_title : R.string.auto_settle_fee_message;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        // This equals keys.size(), because keys is a copy of the map's key set.
        return breakdown.size();
    }

}
