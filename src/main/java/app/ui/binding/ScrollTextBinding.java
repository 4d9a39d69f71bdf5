package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a scroll view holding three text views; getRoot() always returns the ScrollView passed to
 * the constructor.
 */
public final class ScrollTextBinding implements ViewBinding {
    public final ScrollView rootView;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;

    public ScrollTextBinding(ScrollView rootView, TextView text1, TextView text2, TextView text3) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
