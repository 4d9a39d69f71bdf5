/*
 * Displays connected-account vehicles in a RecyclerView, one card per list entry, each with a
 * provider icon and a display name. The selectable flag decides how taps work: when true, the
 * whole card is clickable and wired to VehicleDeleteListener; when false, a status icon is made
 * visible and wired to VehicleSelectListener. Both listeners receive this adapter and the vehicle.
 * removeConnectedVehicle drops a vehicle from the list and redraws it.
 */
package app.toll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miroza.ptandroid.R;
import com.miroza.ptandroid.models.ConnectedAccountVehicle;

import app.sync.vehicle.VehicleActionsListener;
import app.toll.holder.SelectableTollHolder;
import app.ui.ContextUtilsKt;

import java.util.List;

public class VehicleAdapter2 extends RecyclerView.Adapter {

    public final Context context;
    public final List<ConnectedAccountVehicle> vehicles;
    public final boolean selectable;
    /**
     * Held for callers and listeners; this class itself never calls it.
     */
    public final VehicleActionsListener selectionListener;

    public VehicleAdapter2(
            Context context,
            boolean selectable,
            List<ConnectedAccountVehicle> vehicles,
            VehicleActionsListener selectionListener
    ) {
        this.context = context;
        this.vehicles = vehicles;
        this.selectable = selectable;
        this.selectionListener = selectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_selectable_toll, parent, false);
        return new SelectableTollHolder(view);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        SelectableTollHolder viewHolder = (SelectableTollHolder) holder;
        ConnectedAccountVehicle vehicle = this.vehicles.get(position);
        String provider = vehicle.getProvider();

        // The icon is cleared first, so a recycled card whose provider is null or unmatched shows
        // no icon instead of the previous vehicle's.
        viewHolder.icon.setImageDrawable(null);
        if (provider != null) {
            // Lower-casing and trimming let values such as " AM " or "Ub" match the cases below;
            // any other provider leaves the icon empty.
            String normalizedProvider = provider.toLowerCase().trim();
            switch (normalizedProvider) {
                case "am":
                    viewHolder.icon.setImageResource(R.drawable.tollline);
                    break;
                case "ub":
                    viewHolder.icon.setImageResource(R.drawable.tollride);
                    break;
            }
        }

        viewHolder.middleText.setText(vehicle.getDisplay_name());

        // The selectable branch returns early, so the status icon steps below run only in the
        // non-selectable mode.
        if (this.selectable) {
            viewHolder.container.setBackground(
                    ContextUtilsKt.getDrawableCompat(this.context, R.drawable.card_border_transparent_borderless)
            );
            viewHolder.container.setClickable(true);
            viewHolder.container.setFocusable(true);
            viewHolder.container.setOnClickListener(new VehicleDeleteListener(this, vehicle));
            return;
        }

        viewHolder.statusIcon.setVisibility(View.VISIBLE);
        viewHolder.statusIcon.setOnClickListener(new VehicleSelectListener(this, vehicle));
    }

    /** Drops an unpaired vehicle from the list and redraws it. */
    public void removeConnectedVehicle(ConnectedAccountVehicle vehicle) {
        // Removes the first entry equal to the vehicle and redraws every row; if it is not in the
        // list, the list stays as it was but the redraw still happens.
        this.vehicles.remove(vehicle);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so changes made through
        // removeConnectedVehicle show at once.
        return this.vehicles.size();
    }
}
