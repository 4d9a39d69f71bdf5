/*
 * Exposes the parking filter dialog's layout and its amenities section to the code that builds the
 * dialog; the layout must be inflated through inflate before its root can be shown.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.RouteItemBinding;
import com.miroza.ptandroid.R;
import com.miroza.ptandroid.ui.dashboard.mode.filter.MapObjectsFilterSection;

/** Views of res/layout/parking_filter_dialog.xml: the parking amenities to filter by. */
public final class ParkingFilterDialogBinding implements ViewBinding {
    private final View rootView;
    public final MapObjectsFilterSection amenitiesFiltersSection;

    private ParkingFilterDialogBinding(View rootView) {
        this.rootView = rootView;
        amenitiesFiltersSection = RouteItemBinding.find(rootView, R.id.amenitiesFiltersSection);
    }

    public static ParkingFilterDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is not attached anywhere, and layout
        // params on its XML root are not applied, so the caller places the root in its dialog or
        // container.
        return new ParkingFilterDialogBinding(inflater.inflate(R.layout.parking_filter_dialog, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
