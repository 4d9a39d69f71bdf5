/*
 * Screen that shows one toll-account event, either a credit or a refund. onViewCreated binds the
 * views and applies the title font. It then reads the subtype and the matching parcelable from the
 * arguments bundle and fills the title, label, amount and date for that subtype. When the subtype
 * is missing or unknown, it is inferred from whichever event object is present. If neither is
 * present, the fragment pops itself off the back stack.
 */
package app.paidevent.details;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miroza.ptandroid.R;
import com.miroza.ptandroid.models.PTCreditEvent;
import com.miroza.ptandroid.models.RefundEvent;
import com.miroza.ptandroid.models.TollEventUtils;

import app.dialog2.NavigationFragment;
import app.request.FontType;
import app.util.AppExtensions;

public class TollEventFragment extends NavigationFragment {

    /**
     * The view fields are assigned in onViewCreated and are null before it runs.
     */
    public TextView amountText;
    public TextView titleText, labelText;
    public RelativeLayout infoLayout;
    public TextView detailText;
    public TextView dateText;
    public RefundEvent refundEvent;
    public PTCreditEvent creditEvent;
    public String tollSubEvent;

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup container,
                             Bundle savedInstanceState) {
        return li.inflate(R.layout.fragment_toll_event, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        amountText = view.findViewById(R.id.amount);
        detailText = view.findViewById(R.id.details);
        dateText = view.findViewById(R.id.eventDate);
        titleText = view.findViewById(R.id.title);
        labelText = view.findViewById(R.id.label);
        TextView data = view.findViewById(R.id.data);
        TextView data2 = view.findViewById(R.id.details2);
        infoLayout = view.findViewById(R.id.layoutInfo);

        Typeface typeface = AppExtensions.getTypeface(getActivity(), FontType.TITLE_FONT);
        titleText.setTypeface(typeface);
        labelText.setTypeface(typeface);
        data2.setTypeface(typeface);
        data.setTypeface(typeface);

        Bundle bundle = getArgsBundle();
        if (bundle != null) {
            tollSubEvent = bundle.getString("tollSubEvent");
            // Normalised to "" because a switch on a null String throws NullPointerException.
            if (tollSubEvent == null) tollSubEvent = "";
            switch (tollSubEvent) {
                case "PTCredit":
                    creditEvent = bundle.getParcelable("ptcreditEvent");
                    break;
                case "Refund":
                    refundEvent = bundle.getParcelable("refundEvent");
                    break;
                // creditEvent is checked first, so when both parcelables are present the event is
                // shown as a credit.
                default:
                    // No known subtype given: derive it from whichever event was passed
                    creditEvent = bundle.getParcelable("ptcreditEvent");
                    refundEvent = bundle.getParcelable("refundEvent");

                    if (creditEvent != null) {
                        tollSubEvent = "PTCredit";
                    } else if (refundEvent != null) {
                        tollSubEvent = "Refund";
                    } else {
                        // popBackStack is asynchronous, so execution continues to the switch
                        // below; with tollSubEvent still "", neither case matches and no view is
                        // filled.
                        getFragmentManager().popBackStack();
                    }
                    break;
            }
        }

        // Each case reads only the event object for its own subtype.
        switch (tollSubEvent) {
            case "PTCredit":
                sendTitleChange(getString(R.string.credit_event_title));
                titleText.setText(R.string.credit_event_text);
                // The info layout is hidden for both subtypes.
                infoLayout.setVisibility(View.GONE);
                labelText.setText(R.string.credit_event_label);
                amountText.setText(AppExtensions.formatPrice(creditEvent.getCreditAmount()));
                // Only the credit branch clears the detail text; a refund leaves whatever the
                // layout holds.
                detailText.setText("");
                dateText.setText(
                        TollEventUtils.formatDateWithTimezone(creditEvent.getPostDate()));
                break;
            case "Refund":
                sendTitleChange(getString(R.string.refund_event_title));
                titleText.setText(R.string.refund_event_text);
                infoLayout.setVisibility(View.GONE);
                labelText.setText(R.string.refund_event_label);
                amountText.setText(AppExtensions.formatPrice(refundEvent.getRefundAmount()));
                dateText.setText(
                        TollEventUtils.formatDateWithTimezone(refundEvent.getPostDate()));
                break;
        }
    }

}
