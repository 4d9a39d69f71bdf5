/*
 * Inflates the gas station filter dialog and binds its two MapObjectsFilterSection views, one for
 * fuel types and one for brands.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;
import com.miroza.ptandroid.ui.dashboard.mode.filter.MapObjectsFilterSection;

/** Views of layout gas_station_filter_dialog. */
public final class GasStationFilterDialogBinding implements ViewBinding {
    public final View rootView;
    public final MapObjectsFilterSection fuelTypeFiltersSection;
    public final MapObjectsFilterSection brandsFiltersSection;

    /**
     * Both sections are required: RouteItemBinding.find throws NullPointerException naming the id
     * if either is absent, and a view of another type under that id fails the cast on assignment.
     */
    private GasStationFilterDialogBinding(View rootView) {
        this.rootView = rootView;
        fuelTypeFiltersSection = RouteItemBinding.find(rootView, R.id.fuelTypeFiltersSection);
        brandsFiltersSection = RouteItemBinding.find(rootView, R.id.brandsFiltersSection);
    }

    public static GasStationFilterDialogBinding inflate(LayoutInflater inflater) {
        return new GasStationFilterDialogBinding(inflater.inflate(R.layout.gas_station_filter_dialog, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
