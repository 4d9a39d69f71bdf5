/*
 * Merges a vehicle list fetched from the network into the local list in place. It then applies
 * stored MixedVehicle rows to set towing fields on matching vehicles and posts the session's
 * vehicles. The merge matches with Vehicle.equals, but the host check uses object identity.
 */
package app.sync.vehicle;

import app.util.AppExtensions;
import android.util.Base64;

import app.notification.UserSession;

import com.miroza.ptandroid.models.MixedVehicle;
import com.miroza.ptandroid.models.Vehicle;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;


import java.util.ArrayList;
import java.util.List;

public class VehicleListSync {

    public void syncVehicles(List<Vehicle> networkVehicle, List<Vehicle> originalVehicles) {
        // Starts as every original and loses each one a network vehicle matches, leaving those the
        // network no longer has. With originals A, B and network B', C where B' equals B, B is
        // updated from B', A is removed and C is added, giving B, C.
        List<Vehicle> moreVehicles = new ArrayList<>(originalVehicles);
        List<Vehicle> additionalVehicles = new ArrayList<>();
        for (int i = 0; i < networkVehicle.size(); i++) {
            Vehicle networkV = networkVehicle.get(i);
            boolean vehicleExists = originalVehicles.contains(networkV);
            if (!vehicleExists) {
                additionalVehicles.add(networkV);
            } else {
                for (Vehicle originalV : originalVehicles) {
                    if (originalV.equals(networkV)) {
                        moreVehicles.remove(originalV);
                        // Updating in place keeps the original objects, so other holders of them
                        // see the new data.
                        originalV.updateVehicle(networkV);
                    }
                }
            }
        }

        originalVehicles.removeAll(moreVehicles);
        originalVehicles.addAll(additionalVehicles);

        // Add any stored mixedVehicles with the User vehicleList.
        Select query = new Select();
        List<MixedVehicle> mixedVehicles = new From<>(query, MixedVehicle.class)
                .queryList();
        if (!mixedVehicles.isEmpty()) {
            for (MixedVehicle mx : mixedVehicles) {
                if (mx != null) {
                    Vehicle hostVehicle = AppExtensions.findVehicle(mx.getVehicleId(), UserSession.Instance.getVehicles());
                    for (Vehicle v : originalVehicles) {
                        if (v != null) {
                            // Reference comparison: only the list element that is the very object
                            // found in the session's vehicles counts as the host.
                            if (v == hostVehicle) {
                                boolean mxActive = v.isActive() && hostVehicle.isActive();

                                // An inactive host gets reset values: an empty towing id, 2
                                // combined axles and towing off.
                                v.towingVehicleId = !mxActive ? "" : mx.getTowingId();
                                v.combinedAxles = !mxActive ? 2 : mx.getCombinedAxles();
                                v.towEnabled = mxActive && mx.isEnabled();

                                if (mxActive) {
                                    // A stored blob is preferred; otherwise a towing image string
                                    // that is non-empty and not the text null is Base64-decoded
                                    // with default flags and then cleared on the row.
                                    if (mx.getTowingImageBlob() != null) {
                                        v.towingImageAsBytes = mx.getTowingImageBlob().getBlob();

                                    } else {
                                        if (mx.getTowingImage() != null && !mx.getTowingImage().equals("") &&
                                                !mx.getTowingImage().equals("null")) {
                                            v.towingImageAsBytes = Base64.decode(mx.getTowingImage(), 0);
                                            mx.setTowingImage("");
                                        }
                                    }
                                }

                            } else if (mx.isEnabled()) { // OK this a tow vehicle.
                                // isTowing is set only for the vehicle whose id is an enabled
                                // row's towing id, and only when a host was found; other vehicles
                                // keep their previous value.
                                if (v.vehicleId.equals(mx.getTowingId())) {
                                    if (hostVehicle != null) {
                                        boolean mxActive = v.isActive() && hostVehicle.isActive();
                                        v.isTowing = mxActive && mx.isEnabled();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        UserSession.Instance.postVehicles();
    }
}
