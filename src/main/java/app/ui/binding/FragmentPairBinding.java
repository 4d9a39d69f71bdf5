/*
 * Inflates a layout holding a toolbar and a FragmentContainerView and keeps both, each under two
 * field names, alongside the root FrameLayout. inflate does the lookups by id, the constructor
 * only stores what it is given, and getRoot() returns the root.
 */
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
    /**
     * toolbarInclude holds the same ToolbarBinding as includeToolbar, and tollFragmentContainer
     * the same container as navHostFragment, so code using either name sees one object.
     */
    public final ToolbarBinding toolbarInclude;
    public final FragmentContainerView tollFragmentContainer;

    public FragmentPairBinding(FrameLayout rootView, FragmentContainerView navHostFragment,
            ToolbarBinding includeToolbar) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
        this.includeToolbar = includeToolbar;
        this.toolbarInclude = includeToolbar;
        this.tollFragmentContainer = navHostFragment;
    }

    /** Inflates res/layout/activity_scanned_lorro_nex.xml (toolbar and the scanned toll's fragment). */
    public static FragmentPairBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.activity_scanned_lorro_nex, null, false);
        androidx.appcompat.widget.Toolbar toolbar = root.findViewById(com.miroza.ptandroid.R.id.toolbar);
        // The container found by the id tollFragmentContainer is stored in both navHostFragment
        // and tollFragmentContainer; if findViewById finds no such view it returns null and both
        // fields are null.
        return new FragmentPairBinding((FrameLayout) root, root.findViewById(com.miroza.ptandroid.R.id.tollFragmentContainer), new ToolbarBinding(toolbar, toolbar));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
