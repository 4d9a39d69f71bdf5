/*
 * Lists toll prices with a name, a price, and a supported or unsupported sign icon. Each row reads
 * the price from its object's price map, preferring the entry for priceKey. A tap hands the
 * adapter and the price object to TollLocationClickListener. OnPriceLocationListener is the
 * callback type for a chosen map point.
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
import app.toll.holder.TollPriceHolder;

import com.google.android.gms.maps.model.LatLng;
import com.miroza.ptandroid.models.TollPriceObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TollPriceAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final OnPriceLocationListener listener;
    public List<TollPriceObject> prices;
    /**
     * The preferred key into each price map. Rows read it when bound, so a change shows only on
     * rows bound afterwards.
     */
    public int priceKey;

    public TollPriceAdapter(Context context, List<TollPriceObject> prices, int priceKey, OnPriceLocationListener listener) {
        this.context = context;
        this.prices = prices;
        this.priceKey = priceKey;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_toll_price, parent, false);
        return new TollPriceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderV, int position) {
        TollPriceHolder holder = (TollPriceHolder) holderV;
        TollPriceObject priceObject = prices.get(position);

        double value = 0.0f;

        int key = priceKey;
        Map<Number, Number> priceMap = priceObject.getPriceMap();
        // A missing or empty price map shows a price of zero.
        if (priceMap == null || priceMap.isEmpty()) {
            value = 0.0f;
        } else {
            // use the price of the nearest key at or below priceKey, else the lowest price
            while (true) {
                if (key <= 0) {
                    // Reaching 0 without a match uses the smallest price by NumberComparator. For
                    // example, priceKey 1 with {2: 3.0, 7: 9.0} yields 3.0.
                    value = Collections.min(priceMap.values(), NumberComparator.INSTANCE).doubleValue();
                    break;
                } else if (priceMap.containsKey(key)) {
                    value = priceMap.get(key).doubleValue();
                    break;
                }
                key--;
            }
        }

        String totalValue = AppExtensions.formatPrice(value);
        holder.priceText.setText(totalValue);
        holder.priceText.setTypeface(AppExtensions.getTypeface(context, FontType.CONTENT_FONT));
        holder.nameText.setText(priceObject.getName());

        holder.itemView.setOnClickListener(new TollLocationClickListener(this, priceObject));

        // The sign icon is the supported one unless getTollStatus() is false.
        int id = R.drawable.toll_sign_supported;
        if (!priceObject.getTollStatus()) {
            id = R.drawable.toll_sign_non_supported;
        }
        holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0);

    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    public interface OnPriceLocationListener {

        void onMapPointSelected(LatLng point);
    }

}
