package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.miroza.ptandroid.ui.dashboard.mode.filter.MapObjectsFilterSection;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs the root frame with its MapObjectsFilterSection; getRoot() returns the frame, not the section.
 */
public final class MapFilterBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MapObjectsFilterSection sectionView;

    public MapFilterBinding(FrameLayout rootView, MapObjectsFilterSection sectionView) {
        this.rootView = rootView;
        this.sectionView = sectionView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
