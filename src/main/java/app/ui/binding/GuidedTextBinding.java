/*
 * Meets the ViewBinding contract for a ConstraintLayout with a guideline, texts and an image,
 * keeping only the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

/**
 * Only the root ConstraintLayout is stored, and getRoot() returns it.
 */
public final class GuidedTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * No field holds the child views, so they must be found through the root that getRoot()
     * returns.
     */
    public GuidedTextBinding(ConstraintLayout rootView, Guideline bottomTextGuideline,
            TextView buttonAnothersmsCode, TextView fragmentInfoTitleText,
            ImageView fragmentImageDescription, TextView maintenanceDescription) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
