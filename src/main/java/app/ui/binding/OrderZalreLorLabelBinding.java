/*
 * Inflates a one-TextView label and exposes that view as both root and purchaseZalreLorView, so
 * setting text or a click listener on either affects the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** order_zalre_lor_label: the "order a toll tag" link, its single line being the root. */
public final class OrderZalreLorLabelBinding implements ViewBinding {
   public final TextView root;
   public final TextView purchaseZalreLorView;

   private OrderZalreLorLabelBinding(TextView root) {
      this.root = root;
      this.purchaseZalreLorView = root;
   }

   /**
    * The parent only lends layout params during inflation. The view is added to it only when
    * attach is true, which then requires a non-null parent.
    */
   public static OrderZalreLorLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
      View view = inflater.inflate(R.layout.order_zalre_lor_label, parent, false);
      if (attach) parent.addView(view);
      return new OrderZalreLorLabelBinding((TextView) view);
   }

   @Override
   public TextView getRoot() {
      return root;
   }
}
