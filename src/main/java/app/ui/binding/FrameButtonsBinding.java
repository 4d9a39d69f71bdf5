/*
 * Holds a FrameLayout root, an add-card button and four text views in public final fields so
 * callers use them without lookups; getRoot() returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameButtonsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final Button buttonAddCard;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tv3;
    public final TextView tvPrice2;

    /**
     * tv1 comes before buttonAddCard in the argument list, the reverse of the field order, so
     * arguments must follow this signature.
     */
    public FrameButtonsBinding(FrameLayout rootView, LinearLayout groceriesBox, TextView tv1,
            Button buttonAddCard, TextView tv2, TextView tv3, TextView tvPrice2) {
        this.rootView = rootView;
        this.buttonAddCard = buttonAddCard;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvPrice2 = tvPrice2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
