/*
 * View binding for a loading row: a LinearLayout holding a title, a ProgressBar and a retry
 * Button, which callers pass in already found. getRoot() returns the LinearLayout, so the row can
 * be attached or shown as one unit.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stores every argument, and getRoot() returns the LinearLayout root.
 */
public final class ProgressBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout root;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final Button retryButton;

    public ProgressBinding(
            LinearLayout root,
            TextView titleText,
            ProgressBar progressBar,
            Button retryButton) {
        this.root = root;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
