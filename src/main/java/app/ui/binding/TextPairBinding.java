package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Root is itself a TextView; getRoot() returns it, not tvSelectedTime.
 */
public final class TextPairBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView tvSelectedTime;

    public TextPairBinding(TextView rootView, TextView tvSelectedTime) {
        this.rootView = rootView;
        this.tvSelectedTime = tvSelectedTime;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /** The second text of the pair. */
    public TextView getSecondTextView() {
        return tvSelectedTime;
    }
}
