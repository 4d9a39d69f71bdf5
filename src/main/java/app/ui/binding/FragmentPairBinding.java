package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import q.j0.a;

/**
 * Unlike FragmentHostBinding, this also keeps the FragmentContainerView as navHostFragment; a()
 * returns the root frame.
 */
public final class FragmentPairBinding implements a {
    public final FrameLayout rootView;
    public final FragmentContainerView navHostFragment;
    public final ToolbarBinding includeToolbar;

    public FragmentPairBinding(FrameLayout rootView, FragmentContainerView navHostFragment,
            ToolbarBinding includeToolbar) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
        this.includeToolbar = includeToolbar;
    }

    @Override
    public View a() {
        return this.rootView;
    }
}
