/*
 * Binds the manual toll entry screen. inflate() inflates the layout, finds the submit button, the
 * two inputs and the toolbar by id, and passes them to the constructor. The constructor stores
 * each input and the toolbar wrapper under two names: tollLocationInput is firstInput,
 * laneNumberInput is secondInput, and toolbarInclude is footerPanel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

public final class EditFormBinding implements androidx.viewbinding.ViewBinding {

    public final ScrollView root;
    public final EditText secondInput;
    public final EditText firstInput;
    public final ToolbarBinding footerPanel;
    public final Button submitButton;
    public final ToolbarBinding toolbarInclude;
    public final EditText tollLocationInput;
    public final EditText laneNumberInput;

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
        // Each alias shares one reference, so a listener or text set through either name affects
        // the same view.
        this.toolbarInclude = footerPanel;
        this.tollLocationInput = firstInput;
        this.laneNumberInput = secondInput;
    }

    /** Inflates res/layout/activity_manual_toll_entry.xml (toll location and lane number). */
    public static EditFormBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, this returns the layout's own root view. That
        // view is cast to ScrollView below, so the layout's top view must be a ScrollView.
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.activity_manual_toll_entry, null, false);
        androidx.appcompat.widget.Toolbar toolbar = root.findViewById(com.miroza.ptandroid.R.id.toolbar);
        // topSpacer and textView are passed as null because the constructor does not keep them.
        // The same Toolbar fills both ToolbarBinding arguments.
        return new EditFormBinding((ScrollView) root, root.findViewById(com.miroza.ptandroid.R.id.submitButton),
                root.findViewById(com.miroza.ptandroid.R.id.tollLocationInput), null, null,
                root.findViewById(com.miroza.ptandroid.R.id.laneNumberInput), new ToolbarBinding(toolbar, toolbar));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
