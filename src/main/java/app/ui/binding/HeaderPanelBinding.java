package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The main screen's included panel; only its root view is reached.
 */
public final class HeaderPanelBinding implements ViewBinding {
    public final View root;

    public HeaderPanelBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
