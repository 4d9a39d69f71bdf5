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
    public final ToolbarBinding toolbarInclude;

    public FragmentFrameBinding(FrameLayout rootView, FragmentContainerView fragmentContainerView, ToolbarBinding toolbarContent) {
        this.rootView = rootView;
        this.toolbarInclude = toolbarContent;
    }

    /** Inflates res/layout/fragment_frame.xml (toolbar and the container of the screen's fragments). */
    public static FragmentFrameBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.fragment_frame, null, false);
        androidx.appcompat.widget.Toolbar toolbar = root.findViewById(com.miroza.ptandroid.R.id.toolbar);
        return new FragmentFrameBinding((FrameLayout) root, root.findViewById(com.miroza.ptandroid.R.id.container), new ToolbarBinding(toolbar, toolbar));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
