package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the action button and imageView4 beside the root ScrollView; getRoot() returns the ScrollView.
 */
public final class ScrollImageBinding implements ViewBinding {
    public final ScrollView rootView;
    public final Button actionButton;
    public final ImageView imageView4;

    public ScrollImageBinding(ScrollView rootView, TextView text1, ImageView imageView4,
            TextView text2, Button actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.imageView4 = imageView4;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
