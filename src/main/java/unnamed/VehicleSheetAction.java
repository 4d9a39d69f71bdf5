package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.miroza.ptandroid.ui.dashboard.vehicle.drawer.DashboardVehiclesDrawerView;

import app.map.ui.TripPlannerFragment;
import app.vehicle.navigation.FragmentVehicleNavigator;
import app.vehicle.navigation.VehicleNavigator;

import q.u.q_2;
import q.u.w_2;

public final class VehicleSheetAction  extends t.u.c.l implements t.u.b.a {
    public final int mode;
    public final Object owner;

    public VehicleSheetAction(int i, Object o) {
        super(0);
        this.mode = i;
        this.owner = o;
    }

    @Override
    public Object a() {
        switch (mode) {
            case 0:
                // An F of 3 shows the list collapsed and 4 calls m(3) on the list behavior; any
                // other value changes nothing.
                switch (TripPlannerFragment.getVehiclesBottomSheet(((FragmentRef) owner).fragment).F) {
                    case 3: TripPlannerFragment.showVehiclesCollapsed(((FragmentRef) owner).fragment); break;
                    case 4:
                        BottomSheetBehavior<DashboardVehiclesDrawerView> sheetBehavior = ((FragmentRef) owner).fragment.vehiclesListBottomSheetBehavior;
                        if(null != sheetBehavior){
                            sheetBehavior.m(3);
                            return t.o.a;
                        }
                        // Reached only while the behavior is still null; the method gets the
                        // property name and throw null follows it.
                        t.u.c.k.l("vehiclesListBottomSheetBehavior");
                        throw null;
                }
                return t.o.a;
            case 1:
                // The cast fails if the navigator value is some other VehicleNavigator
                // implementation.
                VehicleNavigator navigator = (FragmentVehicleNavigator) ((FragmentRef) owner).fragment.vehicleNavigator.getValue();
                w_2 viewLifecycleOwner = ((FragmentRef) owner).fragment.getViewLifecycleOwner();
                t.u.c.k.d(viewLifecycleOwner, "viewLifecycleOwner");
                q_2 lifecycle = viewLifecycleOwner.getLifecycle();
                t.u.c.k.d(lifecycle, "viewLifecycleOwner.lifecycle");
                // The view lifecycle, not the fragment's own, is passed with "MapFragment" and
                // null.
                navigator.navigateToAddVehicle(lifecycle, "MapFragment", null);
                return t.o.a;

            case 2:
                ((FragmentRef) owner).fragment.getMapModeViewModel().setActive(true);
                return t.o.a;
            // Any mode other than 0 to 2 throws NullPointerException.
            default: throw null;
        }
    }
}
