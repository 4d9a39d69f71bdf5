/*
 * Builds a screen from a layout with a toolbar and a fragment container: inflate inflates it with
 * no parent, finds the toolbar and the container by id, wraps the toolbar in a ToolbarBinding and
 * hands both to the constructor. The toolbar binding can then be reached under two field names.
 */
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
    /**
     * Holds the same object as includeToolbar, set from the one ToolbarBinding argument.
     */
    public final ToolbarBinding contentBinding;

    public FragmentHostBinding(FrameLayout rootView, FragmentContainerView navHostFragment,
            ToolbarBinding includeToolbar) {
        this.rootView = rootView;
        this.includeToolbar = includeToolbar;
        this.contentBinding = includeToolbar;
    }

    /** Inflates res/layout/activity_place_zalre_lor_order.xml (toolbar and the order steps' container). */
    public static FragmentHostBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.activity_place_zalre_lor_order, null, false);
        androidx.appcompat.widget.Toolbar toolbar = root.findViewById(com.miroza.ptandroid.R.id.toolbar);
        // The layout was inflated with a null parent and attachToRoot false, so the caller must
        // attach the returned root itself; the cast throws if the root is not a FrameLayout.
        return new FragmentHostBinding((FrameLayout) root, root.findViewById(com.miroza.ptandroid.R.id.fragment_container), new ToolbarBinding(toolbar, toolbar));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
