package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import q.j0.a;

/**
 * Arguments are root, title text, then timer; a() returns the LinearLayout root.
 */
public final class LinearTextBinding implements a {
    public final LinearLayout rootView;
    public final TextView timer;

    public LinearTextBinding(LinearLayout rootView, TextView notificationsTitleText,
            TextView timer) {
        this.rootView = rootView;
        this.timer = timer;
    }

    @Override
    public View a() {
        return this.rootView;
    }
}
