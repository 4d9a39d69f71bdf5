/*
 * Binds the tag number activation form. inflate() inflates the layout and finds the submit button,
 * the number input, the message text and the toolbar, and the constructor stores them. The input
 * and the toolbar wrapper are each stored under two names: zalreLorNumberInput is inputField, and
 * toolbarInclude is footerPanel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollFormBinding implements androidx.viewbinding.ViewBinding {

    public final ScrollView root;
    public final Button submitButton;
    public final EditText inputField;
    public final TextView messageText;
    public final ToolbarBinding footerPanel;
    public final ToolbarBinding toolbarInclude;
    public final EditText zalreLorNumberInput;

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
        this.toolbarInclude = footerPanel;
        this.zalreLorNumberInput = inputField;
    }

    /** Inflates res/layout/activity_activate_zalre_lor.xml (the tag number form). */
    public static ScrollFormBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated without a parent. The root is cast to ScrollView below, so the layout's top
        // view must be one.
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.activity_activate_zalre_lor, null, false);
        androidx.appcompat.widget.Toolbar toolbar = root.findViewById(com.miroza.ptandroid.R.id.toolbar);
        // titleView is passed as null because the constructor does not store it. The same Toolbar
        // fills both ToolbarBinding arguments.
        return new ScrollFormBinding((ScrollView) root, root.findViewById(com.miroza.ptandroid.R.id.submitButton), null,
                root.findViewById(com.miroza.ptandroid.R.id.zalreLorNumberInput), root.findViewById(com.miroza.ptandroid.R.id.messageText),
                new ToolbarBinding(toolbar, toolbar));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
