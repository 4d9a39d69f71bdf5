/*
 * View binding for a LinearLayout that holds a button and a title text. It has no inflate method,
 * so the caller finds the views and passes them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps all three views it is given, and getRoot() returns the LinearLayout root.
 */
public final class ActionButtonBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout root;
    public final Button button;
    public final TextView titleView;

    public ActionButtonBinding(
            LinearLayout root,
            Button button,
            TextView titleView) {
        this.root = root;
        this.button = button;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
