/*
 * Turns a tap on a toll price row into a map point. It wraps the row's latitude and longitude in a
 * LatLng and hands it to the owning TollPriceAdapter's listener, and does nothing when no listener
 * is set.
 */
package app.toll.adapter;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.miroza.ptandroid.models.TollPriceObject;

public final class TollLocationClickListener implements View.OnClickListener {
    public final TollPriceAdapter owner;
    public final TollPriceObject tollPrice;

    public TollLocationClickListener(TollPriceAdapter owner, TollPriceObject tollPrice) {
        this.owner = owner;
        this.tollPrice = tollPrice;
    }

    @Override
    public final void onClick(View view) {
        TollPriceAdapter owner = this.owner;
        TollPriceObject tollPrice = this.tollPrice;
        // The listener is read when the tap happens, so one assigned after the row was bound still
        // receives it.
        TollPriceAdapter.OnPriceLocationListener listener = owner.listener;
        if (listener != null) {
            listener.onMapPointSelected(new LatLng(tollPrice.getLatitude(), tollPrice.getLongitude()));
        }
    }
}
