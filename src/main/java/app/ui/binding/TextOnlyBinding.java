package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The whole layout is one TextView, which getRoot() returns.
 */
public final class TextOnlyBinding implements ViewBinding {
    public final TextView rootView;

    public TextOnlyBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
