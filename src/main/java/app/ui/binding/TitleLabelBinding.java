package app.ui.binding;

import android.view.View;
import android.widget.TextView;

/**
 * root and label are separate views, and getRoot() returns only root.
 */
public final class TitleLabelBinding implements androidx.viewbinding.ViewBinding {

    public final TextView root;
    public final TextView label;

    public TitleLabelBinding(TextView root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
