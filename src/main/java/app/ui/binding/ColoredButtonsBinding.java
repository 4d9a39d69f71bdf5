/*
 * Wraps an already built view tree: a root FrameLayout, two ColoredButtonWithIcon buttons and
 * three text views, each kept in a public final field for direct use. The class finds no views
 * itself and only stores what its constructor receives, so whoever builds it must look the views
 * up first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miroza.ptandroid.ui.view.ColoredButtonWithIcon;

import androidx.viewbinding.ViewBinding;

/**
 * Root frame with two ColoredButtonWithIcon buttons and notification texts; getRoot() returns the root
 * frame.
 */
public final class ColoredButtonsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ColoredButtonWithIcon happyButton;
    public final TextView notificationDescription;
    public final TextView notificationsNoInfo;
    public final TextView notificationsTitleText;
    public final ColoredButtonWithIcon sadButton;

    /**
     * Arguments are positional and several share the type TextView, so swapping two of them, such
     * as the title and description texts, still compiles and binds the wrong views.
     */
    public ColoredButtonsBinding(FrameLayout rootView, FrameLayout viewContainer,
            TextView notificationsTitleText, TextView notificationsNoInfo, EditText email,
            Button notificationLedgerButton, ColoredButtonWithIcon happyButton,
            ColoredButtonWithIcon sadButton, TextView notificationDescription,
            EditText emailHint) {
        this.rootView = rootView;
        this.notificationsTitleText = notificationsTitleText;
        this.notificationsNoInfo = notificationsNoInfo;
        this.happyButton = happyButton;
        this.sadButton = sadButton;
        this.notificationDescription = notificationDescription;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
