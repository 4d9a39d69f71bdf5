/*
 * Inflates the price-match accepted screen and exposes its LinearLayout root, title, validity
 * date, learn-more link and continue button for the caller to fill and wire.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** fragment_price_match_accepted: the accepted offer's title, validity date and links. */
public final class FragmentPriceMatchAcceptedBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView priceMatchAcceptedTitle;
   public final TextView validityDate;
   public final TextView learnMore;
   public final Button continueButton;

   /**
    * The cast throws if the layout root is not a LinearLayout. The learn-more and continue fields
    * read the ids learn_more and continue_button, and any id absent from the layout leaves its
    * field null.
    */
   private FragmentPriceMatchAcceptedBinding(View root) {
      this.root = (LinearLayout) root;
      this.priceMatchAcceptedTitle = root.findViewById(R.id.priceMatchAcceptedTitle);
      this.validityDate = root.findViewById(R.id.validityDate);
      this.learnMore = root.findViewById(R.id.learn_more);
      this.continueButton = root.findViewById(R.id.continue_button);
   }

   public static FragmentPriceMatchAcceptedBinding inflate(LayoutInflater inflater) {
      return new FragmentPriceMatchAcceptedBinding(inflater.inflate(R.layout.fragment_price_match_accepted, null, false));
   }

   @Override
   public View getRoot() {
      return root;
   }
}
