/*
 * Base of the data binding for the parking purchase screen. The constructor receives the generated
 * views, keeps the eight texts the binding fills, and looks up the arrival, departure,
 * payment-method and confirm buttons plus the payment row by id. inflate creates the concrete
 * ParkingDetailsBinding, and setDetails is the one abstract step a subclass supplies.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.parking.ParkingFlowViewModel;

import com.miroza.ptandroid.R;

/**
 * Data binding of res/layout/fragment_parking_purchase.xml; ParkingDetailsBinding fills the eight
 * bound texts from the view model held in details. The buttons and the payment row are looked up
 * by id.
 */
public abstract class ParkingDetailsBaseBinding extends ViewDataBinding {
    public ParkingFlowViewModel details;
    public final TextView addressText;
    public final TextView startDateText;
    public final TextView endDateText;
    public final TextView feeText;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView durationText;
    public final TextView totalPriceText;
    public final View arrivalButton;
    public final View departureButton;
    public final View paymentMethodButton;
    public final View confirmButton;
    public final TextView confirmPurchasePaymentMethod;
    public final ImageView paymentIcon;

    /** The views come in the order of ParkingDetailsBinding's casts; unbound labels are not kept. */
    public ParkingDetailsBaseBinding(Object component, View root, int localFieldCount, Button submitButton,
            TextView startDateText, TextView headerLabel, TextView nameLabel, TextView stationLabel,
            TextView endDateText, TextView feeText, TextView openLabel, TextView reviewLabel,
            View divider, View secondDivider, TextView priceLabel, TextView durationText,
            TextView addressText, TextView endTimeLabel, ImageView logoImage, TextView ratingText,
            TextView openText, TextView totalLabel, TextView hoursLabel, ConstraintLayout rootLayout,
            TextView startTimeLabel, TextView priceText, TextView durationLabel, TextView footerText,
            TextView nameText, TextView feeLabel, TextView totalPriceText) {
        // The superclass receives the component, root and local field count unchanged. The
        // parameters not stored below, such as the labels, dividers, logo and submit button, are
        // dropped after construction.
        super(component, root, localFieldCount);
        this.addressText = addressText;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.feeText = feeText;
        this.nameText = nameText;
        this.priceText = priceText;
        this.durationText = durationText;
        this.totalPriceText = totalPriceText;
        // These six lookups use plain findViewById on the root, so unlike the views passed in,
        // they are null when their id is absent from the layout. The confirm button is read from
        // the id parking_confirm.
        this.arrivalButton = root.findViewById(R.id.arrivalButton);
        this.departureButton = root.findViewById(R.id.departureButton);
        this.paymentMethodButton = root.findViewById(R.id.paymentMethodButton);
        this.confirmButton = root.findViewById(R.id.parking_confirm);
        this.confirmPurchasePaymentMethod = root.findViewById(R.id.confirmPurchasePaymentMethod);
        this.paymentIcon = root.findViewById(R.id.paymentIcon);
    }

    public abstract void setDetails(ParkingFlowViewModel viewModel);

    /**
     * Inflates without a parent and passes a null component to the concrete ParkingDetailsBinding,
     * whose constructor supplies the views in the order this constructor expects. Callers get the
     * result typed as the base class.
     */
    public static ParkingDetailsBaseBinding inflate(LayoutInflater inflater) {
        return new ParkingDetailsBinding(null, inflater.inflate(R.layout.fragment_parking_purchase, null, false));
    }
}
