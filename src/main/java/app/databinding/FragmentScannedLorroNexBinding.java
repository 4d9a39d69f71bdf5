/*
 * Holds typed references to the views of fragment_scanned_lorro_nex, looked up once by id when the
 * binding is made. Included layouts are wrapped in small holder classes, so the map is reached as
 * tollMapContainer.mapView and the spinner as progressBarInclude.progressBar. inflate creates the
 * view tree and the binding together, and getRoot returns the ScrollView at the top.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.miroza.ptandroid.R;

/** Views of res/layout/fragment_scanned_lorro_nex.xml: the scanned toll, its map and the payment. */
public final class FragmentScannedLorroNexBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TollMapContainer tollMapContainer;
    public final TextView paymentConfirmationPendingHeader;
    public final TextView paymentConfirmedHeader;
    public final TextView tollLocation;
    public final TextView tollAmount;
    public final TextView laneNumberValue;
    public final TextView receiptNumberLabel;
    public final TextView receiptNumberValue;
    public final TextView currentBalanceLabel;
    public final TextView currentBalanceValue;
    public final TextView problemView;
    public final Button confirmButton;
    public final Button doneButton;
    public final ProgressBarInclude progressBarInclude;

    /** toll_map_container: the map showing the toll. */
    public static final class TollMapContainer {
        public final MapView mapView;

        TollMapContainer(MapView mapView) {
            this.mapView = mapView;
        }
    }

    /** progress_bar_include: the progress indicator. */
    public static final class ProgressBarInclude {
        public final ProgressBar progressBar;

        ProgressBarInclude(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }
    }

    private FragmentScannedLorroNexBinding(View root) {
        // The cast throws ClassCastException if the layout's root is not a ScrollView.
        this.rootView = (ScrollView) root;
        // findViewById searches the whole tree under root, so the map is found by its own id and
        // the include's container view is not kept.
        this.tollMapContainer = new TollMapContainer(root.findViewById(R.id.mapView));
        // A missing id returns null, so a layout without one of these views leaves that field null
        // without failing here.
        this.paymentConfirmationPendingHeader = root.findViewById(R.id.paymentConfirmationPendingHeader);
        this.paymentConfirmedHeader = root.findViewById(R.id.paymentConfirmedHeader);
        this.tollLocation = root.findViewById(R.id.tollLocation);
        this.tollAmount = root.findViewById(R.id.tollAmount);
        this.laneNumberValue = root.findViewById(R.id.laneNumberValue);
        this.receiptNumberLabel = root.findViewById(R.id.receiptNumberLabel);
        this.receiptNumberValue = root.findViewById(R.id.receiptNumberValue);
        this.currentBalanceLabel = root.findViewById(R.id.currentBalanceLabel);
        this.currentBalanceValue = root.findViewById(R.id.currentBalanceValue);
        this.problemView = root.findViewById(R.id.problemView);
        this.confirmButton = root.findViewById(R.id.confirmButton);
        this.doneButton = root.findViewById(R.id.doneButton);
        // Like the map, the progress bar is wrapped in its holder as soon as it is found, so the
        // holder exists even if the lookup returned null.
        this.progressBarInclude = new ProgressBarInclude(root.findViewById(R.id.progressBar));
    }

    public static FragmentScannedLorroNexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating against parent with attachToRoot false still gives the view the parent's
        // layout params, and adding it afterwards matches what attaching during inflation would
        // do; with attach true, parent must not be null.
        View view = inflater.inflate(R.layout.fragment_scanned_lorro_nex, parent, false);
        if (attach) parent.addView(view);
        return new FragmentScannedLorroNexBinding(view);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
