/*
 * Binds a scrolling form whose views can be reached under two sets of names: the generic names the
 * constructor fills and zalreLor shipping names that point at the same views. inflate builds the
 * view tree, looks each view up by id, wraps two sub-sections in their own binding objects and
 * passes everything through the constructor, which sets up the aliases. Callers may use either
 * name for a view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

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
    * From here down to progressBarInclude, each field is a second reference to a view already held
    * under a generic name, and no new views are created for them.
    */
   public final EditText zalreLorShippingAddress1;
   public final EditText zalreLorShippingAddress2;
   public final EditText zalreLorShippingAddressCity;
   public final EditText zalreLorShippingAddressZip;
   public final TextView shippingStateSelector;
   public final TextView zalreLorTotalPrice;
   public final ConstraintImagesBinding paymentMethodsSection;
   public final DualFrameBinding progressBarInclude;

   /**
    * divider, headerText, hintText and labelText are not stored, and inflate passes null for all
    * four.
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
      // The aliases follow argument position: nameInput becomes zalreLorShippingAddress1,
      // addressInput Address2, phoneInput City, emailInput Zip, errorText the state selector and
      // noteText the total price. The two sections become paymentMethodsSection and
      // progressBarInclude.
      this.zalreLorShippingAddress1 = nameInput;
      this.zalreLorShippingAddress2 = addressInput;
      this.zalreLorShippingAddressCity = phoneInput;
      this.zalreLorShippingAddressZip = emailInput;
      this.shippingStateSelector = errorText;
      this.zalreLorTotalPrice = noteText;
      this.paymentMethodsSection = summarySection;
      this.progressBarInclude = detailSection;
   }

   /** Inflates res/layout/fragment_zalre_lor_shipping.xml (shipping address and the card that pays a tag order). */
   public static FormScrollBinding inflate(android.view.LayoutInflater inflater) {
      // Inflating with a null parent returns the layout's own root, which the next line casts, so
      // that layout must have a ScrollView at its top.
      View v = inflater.inflate(com.miroza.ptandroid.R.layout.fragment_zalre_lor_shipping, null, false);
      // The ids fill the generic slots by position; for example, zalreLorShippingAddressCity lands
      // in phoneInput and zalreLorTotalPrice in noteText. Any id missing from the layout leaves
      // that field null.
      return new FormScrollBinding((ScrollView) v, v.findViewById(com.miroza.ptandroid.R.id.titleText), null,
            v.findViewById(com.miroza.ptandroid.R.id.saveButton), null, null,
            ConstraintImagesBinding.bind(v.findViewById(com.miroza.ptandroid.R.id.paymentMethodsSection)),
            new DualFrameBinding(v.findViewById(com.miroza.ptandroid.R.id.progressBarInclude), v.findViewById(com.miroza.ptandroid.R.id.progressFrame)),
            v.findViewById(com.miroza.ptandroid.R.id.zalreLorTotalPrice), null,
            v.findViewById(com.miroza.ptandroid.R.id.zalreLorShippingAddress1), v.findViewById(com.miroza.ptandroid.R.id.zalreLorShippingAddress2),
            v.findViewById(com.miroza.ptandroid.R.id.zalreLorShippingAddressCity), v.findViewById(com.miroza.ptandroid.R.id.zalreLorShippingAddressZip),
            v.findViewById(com.miroza.ptandroid.R.id.shippingStateSelector));
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
