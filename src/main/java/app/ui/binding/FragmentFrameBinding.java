package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import q.j0.a;

/**
 * Holds the root frame and its toolbar binding; a() returns the same root view it was built with.
 */
public final class FragmentFrameBinding implements a {
    public final FrameLayout rootView;
    public final ToolbarBinding toolbarContent;

    public FragmentFrameBinding(FrameLayout rootView, FragmentContainerView fragmentContainerView, ToolbarBinding toolbarContent) {
        this.rootView = rootView;
        this.toolbarContent = toolbarContent;
    }

    @Override
    public View a() {
        return this.rootView;
    }
}
