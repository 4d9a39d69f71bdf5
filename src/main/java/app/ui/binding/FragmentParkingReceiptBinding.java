/*
 * Inflates the parking receipt screen and holds its QR code image plus eight text views: location,
 * address, arrival, departure, total time, price, fee and total. Callers fill them after inflate,
 * because the binding itself sets no content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** Views of res/layout/fragment_parking_receipt.xml. */
public final class FragmentParkingReceiptBinding implements ViewBinding {
    public final View root;
    public final ImageView receiptQrCode;
    public final TextView receiptLocation;
    public final TextView receiptAddress;
    public final TextView receiptArrivalTime;
    public final TextView receiptDepartureTime;
    public final TextView receiptTotalTime;
    public final TextView receiptPriceValue;
    public final TextView receiptFeeValue;
    public final TextView receiptsTotalValue;

    /**
     * The root is kept as a plain View, so no cast can fail here. Each child lookup uses
     * findViewById and yields null when its id is absent from the layout.
     */
    private FragmentParkingReceiptBinding(View root) {
        this.root = root;
        receiptQrCode = root.findViewById(R.id.receiptQrCode);
        receiptLocation = root.findViewById(R.id.receiptLocation);
        receiptAddress = root.findViewById(R.id.receiptAddress);
        receiptArrivalTime = root.findViewById(R.id.receiptArrivalTime);
        receiptDepartureTime = root.findViewById(R.id.receiptDepartureTime);
        receiptTotalTime = root.findViewById(R.id.receiptTotalTime);
        receiptPriceValue = root.findViewById(R.id.receiptPriceValue);
        receiptFeeValue = root.findViewById(R.id.receiptFeeValue);
        receiptsTotalValue = root.findViewById(R.id.receiptsTotalValue);
    }

    /**
     * Passing a null parent with attachToRoot false returns the layout's own root view, detached,
     * for the caller to place.
     */
    public static FragmentParkingReceiptBinding inflate(LayoutInflater inflater) {
        return new FragmentParkingReceiptBinding(inflater.inflate(R.layout.fragment_parking_receipt, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
