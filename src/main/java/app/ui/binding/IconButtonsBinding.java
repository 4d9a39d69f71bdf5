/*
 * View binding for a FrameLayout screen that exposes two ColoredButtonWithIcon buttons, primary
 * and secondary. Callers pass in the views they found, and getRoot() returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroza.ptandroid.ui.view.ColoredButtonWithIcon;

public final class IconButtonsBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout root;
    public final ColoredButtonWithIcon primaryButton;
    public final ColoredButtonWithIcon secondaryButton;

    public IconButtonsBinding(
            FrameLayout root,
            FrameLayout animationPanel,
            ImageView imageView,
            TextView progressText, TextView descriptionText,
            ColoredButtonWithIcon contactPayButtonWithIcon,
            ColoredButtonWithIcon primary, ColoredButtonWithIcon secondary) {
        this.root = root;
        // The last two button arguments fill primaryButton and secondaryButton.
        // contactPayButtonWithIcon is a separate, earlier parameter.
        this.primaryButton = primary;
        this.secondaryButton = secondary;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
