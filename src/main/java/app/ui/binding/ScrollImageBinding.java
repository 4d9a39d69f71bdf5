/*
 * Inflates a ScrollView layout and keeps a button and an image from it; inflate finds both by id
 * and the constructor stores them beside the root.
 */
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
    public final ImageView parkingCompleteQrCode;

    public ScrollImageBinding(ScrollView rootView, TextView text1, ImageView imageView4,
            TextView text2, Button actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        // The image arrives as the parameter imageView4 but is kept as parkingCompleteQrCode.
        this.parkingCompleteQrCode = imageView4;
    }

    /** Inflates res/layout/scroll_image.xml. */
    public static ScrollImageBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.scroll_image, null, false);
        // The image is the third argument and the button the fifth; null fills the two text slots.
        return new ScrollImageBinding((ScrollView) root, null, root.findViewById(com.miroza.ptandroid.R.id.parkingCompleteQrCode),
                null, root.findViewById(com.miroza.ptandroid.R.id.actionButton));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
