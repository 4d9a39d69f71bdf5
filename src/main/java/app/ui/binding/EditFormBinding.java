package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

/**
 * topSpacer and textView are accepted but not stored. firstInput is the third argument and
 * secondInput the sixth, whatever the field order.
 */
public final class EditFormBinding implements androidx.viewbinding.ViewBinding {

    public final ScrollView root;
    public final EditText secondInput;
    public final EditText firstInput;
    public final ToolbarBinding footerPanel;
    public final Button submitButton;

    public EditFormBinding(
            ScrollView root,
            Button submitButton,
            EditText firstInput,
            Space topSpacer,
            TextView textView,
            EditText secondInput,
            ToolbarBinding footerPanel) {
        this.root = root;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.footerPanel = footerPanel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
