/*
 * Stores a ScrollView root, one button and three text views in public final fields, giving callers
 * direct access; getRoot() returns the ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ScrollButtonsBinding implements ViewBinding {
    public final ScrollView rootView;
    public final Button button3;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tv3;

    /**
     * Arguments match the fields one-to-one, in declaration order.
     */
    public ScrollButtonsBinding(ScrollView rootView, Button button3, TextView tv1, TextView tv2,
            TextView tv3) {
        this.rootView = rootView;
        this.button3 = button3;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
