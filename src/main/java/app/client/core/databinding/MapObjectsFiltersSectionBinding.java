/*
 * Binds the header text and chip group of a merge layout that inflates straight into the caller's
 * parent. The parent then serves as this binding's root.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.miroza.ptandroid.R;

import app.ui.binding.RouteItemBinding;

/** Views of layout map_objects_filters_section (a merge layout inflated into its parent). */
public final class MapObjectsFiltersSectionBinding implements ViewBinding {
    public final ViewGroup rootView;
    public final TextView filterSectionHeader;
    public final ChipGroup filterSectionOptions;

    private MapObjectsFiltersSectionBinding(ViewGroup rootView) {
        this.rootView = rootView;
        filterSectionHeader = RouteItemBinding.find(rootView, R.id.filterSectionHeader);
        filterSectionOptions = RouteItemBinding.find(rootView, R.id.filterSectionOptions);
    }

    public static MapObjectsFiltersSectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With a non-null parent, the two-argument inflate attaches the merged children to it.
        // That is required for a merge layout, and the views are then looked up under parent.
        inflater.inflate(R.layout.map_objects_filters_section, parent);
        return new MapObjectsFiltersSectionBinding(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
