/*
 * Stores a ConstraintLayout root with one image and one price text for direct access; getRoot()
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageView5;
    public final TextView tvPrice3;

    public ConstraintTextBinding(ConstraintLayout rootView, ImageView iconContainer, TextView tv1,
            ImageView imageView7, TextView tvCloseInfo, TextView tvPrice3) {
        this.rootView = rootView;
        // imageView5 is filled from the second argument, iconContainer, so the parameter and the
        // field name the same view differently.
        this.imageView5 = iconContainer;
        this.tvPrice3 = tvPrice3;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
