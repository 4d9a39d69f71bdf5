package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * titleView is accepted but not stored. footerPanel is a nested binding, not a view.
 */
public final class ScrollFormBinding implements androidx.viewbinding.ViewBinding {

    public final ScrollView root;
    public final Button submitButton;
    public final EditText inputField;
    public final TextView messageText;
    public final ToolbarBinding footerPanel;

    public ScrollFormBinding(
            ScrollView root,
            Button submitButton,
            TextView titleView,
            EditText inputField,
            TextView messageText,
            ToolbarBinding footerPanel) {
        this.root = root;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.messageText = messageText;
        this.footerPanel = footerPanel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
