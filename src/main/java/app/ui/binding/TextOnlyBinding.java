package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import q.j0.a;

/**
 * The whole layout is one TextView, which a() returns.
 */
public final class TextOnlyBinding implements a {
    public final TextView rootView;

    public TextOnlyBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public View a() {
        return this.rootView;
    }
}
