/*
 * Holds a ConstraintLayout root, a nested TextPairBinding for the navigation panel and a primary
 * ColoredButtonWithIcon. Callers build it by passing the views in, and getRoot() returns the
 * layout for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miroza.ptandroid.ui.view.ColoredButtonWithIcon;

public final class ActionButtonsBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;
    public final TextPairBinding navigationPanel;
    public final ColoredButtonWithIcon primaryButton;

    public ActionButtonsBinding(
            ConstraintLayout root,
            TextPairBinding navigationPanel,
            ColoredButtonWithIcon primaryButton,
            TextView profileText) {
        this.root = root;
        this.navigationPanel = navigationPanel;
        this.primaryButton = primaryButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
