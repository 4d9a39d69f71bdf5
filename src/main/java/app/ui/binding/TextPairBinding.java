package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import q.j0.a;

/**
 * Root is itself a TextView; a() returns it, not tvSelectedTime.
 */
public final class TextPairBinding implements a {
    public final TextView rootView;
    public final TextView tvSelectedTime;

    public TextPairBinding(TextView rootView, TextView tvSelectedTime) {
        this.rootView = rootView;
        this.tvSelectedTime = tvSelectedTime;
    }

    @Override
    public View a() {
        return this.rootView;
    }
}
