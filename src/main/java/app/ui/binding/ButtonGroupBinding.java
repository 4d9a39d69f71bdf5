/*
 * Holds typed references to a screen's apply button, form layout and text input under a
 * ConstraintLayout root, and returns that root through the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

public final class ButtonGroupBinding implements ViewBinding {
   public final ConstraintLayout root;
   public final Button applyButton;
   public final LinearLayout formLayout;
   public final EditText inputText;

   /**
    * The group, title, subtitle and hint views are accepted but not stored, so callers can reach
    * only the root, the button, the form layout and the input.
    */
   public ButtonGroupBinding(ConstraintLayout root, Group group, Button applyButton, TextView titleText, TextView subtitleText, LinearLayout formLayout, TextView hintText, EditText inputText) {
      this.root = root;
      this.applyButton = applyButton;
      this.formLayout = formLayout;
      this.inputText = inputText;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
