package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root frame and its toolbar binding; getRoot() returns the same root view it was built with.
 */
public final class FragmentFrameBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ToolbarBinding toolbarContent;

    public FragmentFrameBinding(FrameLayout rootView, FragmentContainerView fragmentContainerView, ToolbarBinding toolbarContent) {
        this.rootView = rootView;
        this.toolbarContent = toolbarContent;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
