/*
 * Forwards a tap on a vehicle row to the VehicleAdapter2's selectionListener as onVehicleSaved
 * with the vehicle id.
 */
package app.toll.adapter;

import android.view.View;

import app.sync.vehicle.VehicleActionsListener;

import com.miroza.ptandroid.models.ConnectedAccountVehicle;

public final class VehicleSelectListener implements View.OnClickListener {
    public final VehicleAdapter2 adapter;
    public final ConnectedAccountVehicle vehicle;

    @Override
    public final void onClick(View view) {
        VehicleAdapter2 vehicleAdapter = this.adapter;
        ConnectedAccountVehicle vehicle = this.vehicle;
        // The listener is read at tap time, so one attached after binding still receives the tap;
        // while it is null the tap is ignored.
        VehicleActionsListener listener = vehicleAdapter.selectionListener;
        if (listener != null) {
            listener.onVehicleSaved(vehicle.getId());
        }
    }

    public VehicleSelectListener(VehicleAdapter2 adapter, ConnectedAccountVehicle vehicle) {
        this.adapter = adapter;
        this.vehicle = vehicle;
    }
}
