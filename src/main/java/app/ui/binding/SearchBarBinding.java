/*
 * Exposes a search bar's button and edit text from a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding implements ViewBinding {
   public final ConstraintLayout root;
   public final Button searchButton;
   public final AppCompatEditText searchInput;

   /**
    * The label and divider are accepted but not stored, so besides the root only the button and
    * the input can be reached.
    */
   public SearchBarBinding(ConstraintLayout root, Button searchButton, TextView labelText, AppCompatEditText searchInput, View divider) {
      this.root = root;
      this.searchButton = searchButton;
      this.searchInput = searchInput;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
