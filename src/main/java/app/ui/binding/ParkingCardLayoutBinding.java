/*
 * Binds the parking card's views on a root that is already inflated: the card body, the name,
 * address, price, amenities and arrival-time-and-distance texts, and the navigate and action
 * buttons. It inflates nothing itself, so the caller passes the included card's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** parking_card_layout: the selected parking's card on the map (included as parkingCardLayout in fragment_map). */
public final class ParkingCardLayoutBinding implements ViewBinding {
   public final LinearLayout root;
   public final LinearLayout parkingView;
   public final TextView parkingName;
   public final TextView parkingAddress;
   public final TextView parkingPrice;
   public final TextView parkingAmenities;
   public final TextView parkingArrivalTimeAndDistance;
   public final Button parkingNavigateButton;
   public final Button parkingActionButton;

   /**
    * The root must be a LinearLayout or the cast throws. Children use plain findViewById, so a
    * missing id leaves its field null instead of failing here.
    */
   private ParkingCardLayoutBinding(View root) {
      this.root = (LinearLayout) root;
      this.parkingView = root.findViewById(R.id.parkingView);
      this.parkingName = root.findViewById(R.id.parkingName);
      this.parkingAddress = root.findViewById(R.id.parkingAddress);
      this.parkingPrice = root.findViewById(R.id.parkingPrice);
      this.parkingAmenities = root.findViewById(R.id.parkingAmenities);
      this.parkingArrivalTimeAndDistance = root.findViewById(R.id.parkingArrivalTimeAndDistance);
      this.parkingNavigateButton = root.findViewById(R.id.parkingNavigateButton);
      this.parkingActionButton = root.findViewById(R.id.parkingActionButton);
   }

   /**
    * Each call builds a new binding and repeats all eight child lookups, so keeping the instance
    * avoids doing them again.
    */
   public static ParkingCardLayoutBinding bind(View root) {
      return new ParkingCardLayoutBinding(root);
   }

   @Override
   public View getRoot() {
      return root;
   }
}
