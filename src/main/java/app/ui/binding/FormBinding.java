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
}
