/*
 * Inflates the price-match offer screen into a detached LinearLayout root and hands out its views
 * as final fields that stay fixed for the binding's life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** fragment_price_match_offer: the retention offer's title, info icon, subtitle, accept button (actionButton) and decline button (titleView). */
public final class FragmentPriceMatchOfferBinding implements ViewBinding {
   public final LinearLayout root;
   public final Button titleView;
   public final TextView priceMatchTitle;
   public final ImageView infoView;
   public final TextView priceMatchSubtitle;
   public final Button actionButton;

   /**
    * A caller wiring the decline action must use titleView, which is looked up from declineButton,
    * while actionButton comes from acceptButton. Both fields are Buttons, so the views behind
    * those ids must be Buttons or the assignment throws ClassCastException.
    */
   private FragmentPriceMatchOfferBinding(View root) {
      this.root = (LinearLayout) root;
      this.titleView = root.findViewById(R.id.declineButton);
      this.priceMatchTitle = root.findViewById(R.id.priceMatchTitle);
      this.infoView = root.findViewById(R.id.infoView);
      this.priceMatchSubtitle = root.findViewById(R.id.priceMatchSubtitle);
      this.actionButton = root.findViewById(R.id.acceptButton);
   }

   public static FragmentPriceMatchOfferBinding inflate(LayoutInflater inflater) {
      return new FragmentPriceMatchOfferBinding(inflater.inflate(R.layout.fragment_price_match_offer, null, false));
   }

   @Override
   public View getRoot() {
      return root;
   }
}
