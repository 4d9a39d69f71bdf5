/*
 * Binds the change-name form. inflate() builds the view tree and finds the submit button and the
 * two name fields by id. The getters give those fields their first-name and last-name meanings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stores every argument in order, and getRoot() returns the ConstraintLayout root.
 */
public final class FormBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;
    public final Button submitButton;
    public final EditText firstInput;
    public final EditText secondInput;

    public FormBinding(
            ConstraintLayout root,
            Button submitButton,
            EditText firstInput,
            EditText secondInput) {
        this.root = root;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** activity_change_user_name: first and last name fields and the submit button. */
    public static FormBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.activity_change_user_name, null, false);
        // The root is cast to ConstraintLayout, so a layout with another root type fails here with
        // a ClassCastException. findViewById returns null for an id the layout lacks, and that
        // null is stored as it is.
        return new FormBinding((ConstraintLayout) root, root.findViewById(com.miroza.ptandroid.R.id.submitButton),
                root.findViewById(com.miroza.ptandroid.R.id.userFirstName), root.findViewById(com.miroza.ptandroid.R.id.userLastName));
    }

    /**
     * Returns the same object as firstInput, under the name the layout gives it; getUserLastName()
     * does the same for secondInput.
     */
    public EditText getUserFirstName() {
        return firstInput;
    }

    public EditText getUserLastName() {
        return secondInput;
    }
}
