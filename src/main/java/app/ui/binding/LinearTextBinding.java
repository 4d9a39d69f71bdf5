package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Arguments are root, title text, then timer; getRoot() returns the LinearLayout root.
 */
public final class LinearTextBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView timer;

    public LinearTextBinding(LinearLayout rootView, TextView notificationsTitleText,
            TextView timer) {
        this.rootView = rootView;
        this.timer = timer;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
