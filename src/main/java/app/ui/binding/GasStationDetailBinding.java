/*
 * Declares the data-binding base for a purchase confirmation screen: typed view fields, a view
 * model slot, and an inflate entry point that hands the work to GasStationDetailBindingImpl. The
 * subclass feeds views into this constructor by position, and its executeBindings reads viewModel
 * to fill the texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.fuel.viewmodel.FuelingFlowViewModel;

public abstract class GasStationDetailBinding extends ViewDataBinding {
   public static final int bindingId = 0;
   public final Button submitButton;
   public final TextView addressText;
   public final TextView titleText;
   public final TextView hoursText;
   public final TextView distanceText;
   public final TextView nameText;
   public final ImageView logoImage;
   public final TextView ratingText;
   public final TextView openText;
   public final ConstraintLayout rootLayout;
   public final TextView hoursAltText;
   public final TextView countText;
   public final TextView reviewText;
   public final TextView priceText;
   public final TextView confirmPurchasePaymentMethod;
   public final ImageView paymentMethodImage;
   public final View confirmPurchasePriceBreakdownLayout;
   /**
    * Written by the subclass's setViewModel and read on each rebind. While it is null, the bound
    * texts are cleared, except count, which shows 0.
    */
   public FuelingFlowViewModel viewModel;

   /**
    * The label, divider and footer arguments are accepted but not stored.
    */
   public GasStationDetailBinding(Object bindingComponent, View root, int localFieldCount, Button submitButton, TextView addressText, TextView headerLabel, View divider, View secondDivider, TextView stationLabel, TextView titleText, TextView hoursText, TextView distanceText, TextView distanceLabel, TextView nameText, TextView nameLabel, ImageView logoImage, TextView ratingText, TextView openText, TextView openLabel, TextView reviewLabel, ConstraintLayout rootLayout, TextView hoursLabel, TextView hoursAltText, TextView countText, TextView reviewText, TextView countLabel, TextView priceLabel, TextView footerText, TextView priceText) {
      // localFieldCount tells ViewDataBinding how many observable slots to reserve; the subclass
      // passes 5, one for each LiveData it registers.
      super(bindingComponent, root, localFieldCount);
      this.submitButton = submitButton;
      this.addressText = addressText;
      this.titleText = titleText;
      this.hoursText = hoursText;
      this.distanceText = distanceText;
      this.nameText = nameText;
      this.logoImage = logoImage;
      this.ratingText = ratingText;
      this.openText = openText;
      this.rootLayout = rootLayout;
      this.hoursAltText = hoursAltText;
      this.countText = countText;
      this.reviewText = reviewText;
      this.priceText = priceText;
      // These three views do not come from the subclass's bindings array, so they are found by id
      // on root, and each is null if the layout has no view with that id.
      this.confirmPurchasePaymentMethod = root.findViewById(com.miroza.ptandroid.R.id.confirmPurchasePaymentMethod);
      this.paymentMethodImage = root.findViewById(com.miroza.ptandroid.R.id.paymentMethodImage);
      this.confirmPurchasePriceBreakdownLayout = root.findViewById(com.miroza.ptandroid.R.id.confirmPurchasePriceBreakdownLayout);
   }

   /** Inflates res/layout/fragment_confirm_purchase.xml with its data binding. */
   public static GasStationDetailBinding inflate(android.view.LayoutInflater inflater) {
      // No binding component and no parent are given, so the inflated root gets no layout params
      // from a container.
      return new GasStationDetailBindingImpl(null, inflater.inflate(com.miroza.ptandroid.R.layout.fragment_confirm_purchase, null, false));
   }

   public abstract void setViewModel(FuelingFlowViewModel viewModel);
}
