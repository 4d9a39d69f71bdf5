package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * summarySection and detailSection are nested bindings. Reach their views through those bindings
 * and their own getRoot, not through fields here.
 */
public final class FormScrollBinding implements ViewBinding {
   public final ScrollView root;
   public final TextView titleText;
   public final Button saveButton;
   public final ConstraintImagesBinding summarySection;
   public final DualFrameBinding detailSection;
   public final TextView noteText;
   public final EditText nameInput;
   public final EditText addressInput;
   public final EditText phoneInput;
   public final EditText emailInput;
   public final TextView errorText;

   /**
    * divider, headerText, hintText and labelText only keep the argument order and are not stored.
    * The remaining arguments map one to one onto fields.
    */
   public FormScrollBinding(ScrollView root, TextView titleText, View divider, Button saveButton, TextView headerText, TextView hintText, ConstraintImagesBinding summarySection, DualFrameBinding detailSection, TextView noteText, TextView labelText, EditText nameInput, EditText addressInput, EditText phoneInput, EditText emailInput, TextView errorText) {
      this.root = root;
      this.titleText = titleText;
      this.saveButton = saveButton;
      this.summarySection = summarySection;
      this.detailSection = detailSection;
      this.noteText = noteText;
      this.nameInput = nameInput;
      this.addressInput = addressInput;
      this.phoneInput = phoneInput;
      this.emailInput = emailInput;
      this.errorText = errorText;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
