package app.ui.binding;

import android.view.View;
import android.widget.TextView;

/**
 * root and subtitle are separate views, and getRoot() returns only root.
 */
public final class TitleSubtitleBinding implements androidx.viewbinding.ViewBinding {

    public final TextView root;
    public final TextView subtitle;

    public TitleSubtitleBinding(TextView root, TextView subtitle) {
        this.root = root;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
