package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

/**
 * Unlike FragmentHostBinding, this also keeps the FragmentContainerView as navHostFragment; getRoot()
 * returns the root frame.
 */
public final class FragmentPairBinding implements ViewBinding {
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
    public View getRoot() {
        return this.rootView;
    }
}
