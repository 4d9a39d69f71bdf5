/*
 * Wraps a scrolling screen that has a title, a list container, one action button and a footer
 * text, and hands back the ScrollView as its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DetailScrollBinding implements ViewBinding {
   public final ScrollView root;
   public final TextView titleText;
   public final LinearLayout listLayout;
   public final Button actionButton;
   public final TextView footerText;

   /**
    * Every argument is stored unchanged, so each field is exactly the view the caller passed, null
    * included.
    */
   public DetailScrollBinding(ScrollView root, TextView titleText, LinearLayout listLayout, Button actionButton, TextView footerText) {
      this.root = root;
      this.titleText = titleText;
      this.listLayout = listLayout;
      this.actionButton = actionButton;
      this.footerText = footerText;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
