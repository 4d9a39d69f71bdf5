/*
 * Holds a row's root view and five of its child views (a MaterialButton, three text views and an
 * image) in public final fields, so callers reach them without repeated lookups; getRoot() hands
 * back the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * The root is a plain View, so getRoot() promises no particular layout type.
 */
public final class ButtonRowBinding implements ViewBinding {
    public final View rootView;
    public final MaterialButton button;
    public final TextView categoryText;
    public final TextView text4;
    public final TextView text5;
    public final ImageView textcircleImageView;

    /**
     * Arguments come in a different order from the fields, for example text4 is the sixth argument
     * and text5 the eighth, so callers must follow this signature rather than the field order.
     */
    public ButtonRowBinding(View rootView, TextView categoryText, MaterialButton button,
            ImageView textcircleImageView, RelativeLayout ledgerExpenses, TextView text4, ImageView imageView6,
            TextView text5) {
        this.rootView = rootView;
        this.categoryText = categoryText;
        this.button = button;
        this.textcircleImageView = textcircleImageView;
        this.text4 = text4;
        this.text5 = text5;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
