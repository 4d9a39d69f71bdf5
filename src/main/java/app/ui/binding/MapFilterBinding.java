package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.miroza.ptandroid.ui.dashboard.mode.filter.MapObjectsFilterSection;

import q.j0.a;

/**
 * Pairs the root frame with its MapObjectsFilterSection; a() returns the frame, not the section.
 */
public final class MapFilterBinding implements a {
    public final FrameLayout rootView;
    public final MapObjectsFilterSection sectionView;

    public MapFilterBinding(FrameLayout rootView, MapObjectsFilterSection sectionView) {
        this.rootView = rootView;
        this.sectionView = sectionView;
    }

    @Override
    public View a() {
        return this.rootView;
    }
}
