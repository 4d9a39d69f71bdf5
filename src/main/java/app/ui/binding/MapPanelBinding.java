/*
 * View binding that keeps a LinearLayout root and a NestedScrollMapView, so callers reach the map
 * through mapView. getRoot() returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.miroza.ptandroid.ui.home.NestedScrollMapView;

public final class MapPanelBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout root;
    public final NestedScrollMapView mapView;

    public MapPanelBinding(
            LinearLayout root,
            NestedScrollMapView mapView,
            LinearLayout mapLayout) {
        this.root = root;
        this.mapView = mapView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
