package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

/**
 * Root frame plus an included toolbar binding; getRoot() returns the root frame, not the toolbar's own
 * root.
 */
public final class FragmentHostBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ToolbarBinding includeToolbar;

    public FragmentHostBinding(FrameLayout rootView, FragmentContainerView navHostFragment,
            ToolbarBinding includeToolbar) {
        this.rootView = rootView;
        this.includeToolbar = includeToolbar;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
