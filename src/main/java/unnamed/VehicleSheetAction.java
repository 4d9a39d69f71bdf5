/*
 * Acts on a TripPlannerFragment reached through a FragmentRef, chosen by mode. Mode 0 acts on the
 * vehicles bottom sheet according to its current state. Mode 1 asks the vehicle navigator to open
 * the add-vehicle flow with the fragment's view lifecycle. Mode 2 sets the map mode view model to
 * active. Each returns Unit, and any other mode throws NullPointerException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.miroza.ptandroid.ui.dashboard.vehicle.drawer.DashboardVehiclesDrawerView;

import app.map.ui.TripPlannerFragment;
import app.vehicle.navigation.FragmentVehicleNavigator;
import app.vehicle.navigation.VehicleNavigator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class VehicleSheetAction  extends Lambda implements Function0 {
    public final int mode;
    public final Object owner;

    public VehicleSheetAction(int i, Object o) {
        super(0);
        this.mode = i;
        this.owner = o;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                // State 3 shows the list collapsed and 4 calls setState(3) on the list behavior; any
                // other value changes nothing.
                switch (TripPlannerFragment.getVehiclesBottomSheet(((FragmentRef) owner).fragment).getState()) {
                    case 3: TripPlannerFragment.showVehiclesCollapsed(((FragmentRef) owner).fragment); break;
                    case 4:
                        BottomSheetBehavior<DashboardVehiclesDrawerView> sheetBehavior = ((FragmentRef) owner).fragment.vehiclesListBottomSheetBehavior;
                        // A null behavior means the property was never set, so it throws
                        // UninitializedPropertyAccessException naming it instead of returning.
                        if(null != sheetBehavior){
                            // In BottomSheetBehavior, 3 is STATE_EXPANDED, so a sheet in state 4
                            // leads to the vehicles list sheet being expanded.
                            sheetBehavior.setState(3);
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("vehiclesListBottomSheetBehavior");
                        throw null;
                }
                return Unit.INSTANCE;
            case 1:
                // The lazy value is cast to FragmentVehicleNavigator; any other type there throws
                // ClassCastException.
                VehicleNavigator navigator = (FragmentVehicleNavigator) ((FragmentRef) owner).fragment.vehicleNavigator.getValue();
                LifecycleOwner viewLifecycleOwner = ((FragmentRef) owner).fragment.getViewLifecycleOwner();
                // getViewLifecycleOwner throws when the fragment has no view, so mode 1 works only
                // while the view exists.
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                // The view's lifecycle is passed here, not the fragment's own.
                navigator.navigateToAddVehicle(lifecycle, "MapFragment", null);
                return Unit.INSTANCE;

            case 2:
                ((FragmentRef) owner).fragment.getMapModeViewModel().setActive(true);
                return Unit.INSTANCE;
            default: throw null;
        }
    }
}
