/*
 * Holds the profile screen's views: a ScrollView root, a submit button, an avatar image, several
 * text fields, and two nested bindings. The nested bindings are a DualFrameBinding header and a
 * ToolbarBinding footer. Callers pass every view into the positional constructor, which keeps some
 * of them in public fields, and getRoot() returns the ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

public final class ProfileFormBinding implements androidx.viewbinding.ViewBinding {

    public final ScrollView root;
    public final Button submitButton;
    public final DualFrameBinding headerPanel;
    public final ToolbarBinding footerPanel;
    public final ImageView avatarImage;
    public final TextView emailText;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView statusText;
    public final TextView phoneText;
    public final TextView detailText;

    /**
     * Arguments are positional and most are TextViews, so a swapped pair still compiles. The
     * mistake only shows at runtime, as text appearing in the wrong view.
     */
    public ProfileFormBinding(
            ScrollView root,
            Button submitButton,
            Space topSpacer, TextView reserveText,
            TextView emailText, TextView labelText,
            Guideline verticalGuide,
            DualFrameBinding headerPanel, TextView phoneText,
            Space bottomSpacer, TextView addressText,
            TextView fallbackText,
            TextView hintText, TextView statusText,
            TextView detailText,
            ImageView avatarImage,
            TextView holderText,
            ToolbarBinding footerPanel) {
        // All fields are final and set once here; nothing reassigns them after construction.
        this.root = root;
        this.submitButton = submitButton;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        this.nameText = emailText;
        this.emailText = reserveText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.avatarImage = avatarImage;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
