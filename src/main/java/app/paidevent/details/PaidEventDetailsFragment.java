/*
 * Shows one paid toll event on a screen with a map and lets the user refute it. onViewCreated
 * reads the PaidEvent from the arguments, fills the detail views and the price breakdown list, and
 * places a map marker. The refute button flips the ViewFlipper to page 1, and the submit button
 * posts the trimmed feedback as a support message through the shared Volley queue.
 * contentFlipper's displayed child and isFeedbackMode together decide what navigateBack, the close
 * icon and the back button undo. setFeedbackMode swaps detailsLayout between a stretched layout
 * and the saved defaultLayoutParams. Every request carries the fragment's tag so onDestroyView can
 * cancel it.
 */
package app.paidevent.details;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogShowListener;
import app.notification.RequestManager;
import app.request.ApiRequests;
import app.request.FontType;
import app.request.json.JsonBody;
import app.geofence.log.net.HeaderObjectRequest;
import app.toll.adapter.BreakdownAdapter;
import app.ui.dialog.state.DialogResult;
import app.util.AppExtensions;
import app.util.text.TextUtils2;

import com.miroza.ptandroid.R;
import com.miroza.ptandroid.models.PaidEvent;
import com.miroza.ptandroid.models.TollEventUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class PaidEventDetailsFragment extends MapFragmentBase implements View.OnClickListener  {
    public ApiRequests requestManager;

    /**
     * Created with the fragment and never reassigned.
     */
    public final TollServiceHolder helper = new TollServiceHolder();

    public PaidEvent paidEvent;
    /**
     * True only when the event's flag text is exactly "Under Review"; it then dims the refute
     * button and makes it show an explanation dialog instead of the form.
     */
    public boolean isUnderReview = false;
    /**
     * Set and cleared only by setFeedbackMode; while true, back and close leave feedback mode
     * without flipping the page.
     */
    public boolean isFeedbackMode= false;

    public TextView
            tollNameView,
            cityStateView,
            tollAuthorityView,
            tollIncidentDateView,
            postDateView,
            tollVehicleView,
            totalPriceView,
            rollingBalanceView,
            tollStatusView;
    public Button submitButton;
    public EditText feedbackInput;
    public View dimOverlay;
    public RelativeLayout detailsLayout;
    /**
     * The layout's own params, with a BELOW-map rule added in onViewCreated;
     * setFeedbackMode(false) restores them after the stretched params replace them.
     */
    public LayoutParams defaultLayoutParams;
    public ImageView closeImage;
    public RecyclerView priceRecyclerView;
    /**
     * Page 0 is the details page; page 1 is reached through the refute button.
     */
    public ViewFlipper contentFlipper;

    @Override
    public void navigateBack() {
        // Back from page 1 is handled here and never reaches the base class; only page 0 defers to
        // super.
        if (this.contentFlipper.getDisplayedChild() == 1) {
            // Outside feedback mode, back slides the panel out and returns to page 0; inside it,
            // back only shrinks the panel and stays on page 1.
            if (!this.isFeedbackMode) {
                this.animateVisibility(this.detailsLayout, R.anim.slide_out_to_bottom, View.GONE);
                this.flipPage(0);
            }
            // Runs on both branches, so the keyboard is hidden and the dim overlay and close icon
            // go away either way.
            this.setFeedbackMode(false);
        } else {
            super.navigateBack();
        }
    }

    @Override
    public void render(DialogResult.TaggedResult result) {
        // Results with any other tag are ignored; a match ends the whole activity, not just this
        // fragment.
        if (result.matches("TOLL_REFUTE_DIALOG_TAG")) {
            this.requireActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paid_event_details, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancels pending refute requests tagged with this fragment's name before the view goes,
        // so their listeners are not run against a torn-down view.
        RequestManager.Instance.cancelByTag("PaidEventDetailsFragment");
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than at construction, so refutePaidEvent depends on onViewCreated
        // having run.
        this.requestManager = new ApiRequests();
        this.sendTitleChange(this.getString(R.string.title_trips));
        Bundle args = this.getArgsBundle();
        if (args != null) {
            this.paidEvent = args.getParcelable("paidEvent");
            if (this.paidEvent != null) {
                // The literal is on the left, so a null flag yields false instead of throwing.
                this.isUnderReview = "Under Review".equals(this.paidEvent.getTollFlagged());
            }
        }
        RelativeLayout hintHeaderLayout = view.findViewById(R.id.paid_event_details_map_hint_header);
        this.tollNameView = view.findViewById(R.id.detailTollName);
        this.cityStateView = view.findViewById(R.id.detailCityState);
        this.tollAuthorityView = view.findViewById(R.id.detailAuthority);
        this.tollIncidentDateView = view.findViewById(R.id.detailIncidentDate);
        this.postDateView = view.findViewById(R.id.detailPostDate);
        this.tollVehicleView = view.findViewById(R.id.detailVehicleToll);
        this.totalPriceView = view.findViewById(R.id.detailTotalPrice);
        this.rollingBalanceView = view.findViewById(R.id.detailRollingBalance);
        this.tollStatusView = view.findViewById(R.id.detailTollType);
        Button refuteButton = view.findViewById(R.id.detail_refute_button);
        Button backButton = view.findViewById(R.id.paid_event_details_back_button);

        this.submitButton = view.findViewById(R.id.paid_event_details_refute_submit_button);
        this.feedbackInput = view.findViewById(R.id.paid_event_feedback_message_input);
        this.detailsLayout = view.findViewById(R.id.detail_layout);
        this.closeImage = view.findViewById(R.id.paid_event_details_close_icon);
        this.dimOverlay = view.findViewById(R.id.paid_event_details_dim_overlay);
        this.contentFlipper = view.findViewById(R.id.details_flipper);
        this.priceRecyclerView = view.findViewById(R.id.details_price_recyclerview);
        this.priceRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        AppExtensions.applyFont(this.getActivity(), hintHeaderLayout, FontType.CONTENT_FONT);
        Typeface headerFont = AppExtensions.getTypeface(this.getActivity(), FontType.TITLE_FONT);
        ((TextView)view.findViewById(R.id.transaction_breakdown_trip_title)).setTypeface(headerFont);
        ((TextView)view.findViewById(R.id.transaction_breakdown_date_title)).setTypeface(headerFont);
        Typeface contentFont = AppExtensions.getTypeface(this.getActivity(), FontType.CONTENT_FONT);
        ((TextView)view.findViewById(R.id.transaction_breakdown_trip_time)).setTypeface(contentFont);
        ((TextView)view.findViewById(R.id.transaction_breakdown_vehicle_title)).setTypeface(headerFont);
        ((TextView)view.findViewById(R.id.transaction_breakdown_incident_title)).setTypeface(headerFont);
        ((TextView)view.findViewById(R.id.transaction_breakdown_post_title)).setTypeface(headerFont);
        ((TextView)view.findViewById(R.id.transaction_breakdown_total_price_title)).setTypeface(headerFont);
        ((TextView)view.findViewById(R.id.transaction_breakdown_rolling_balance_title)).setTypeface(headerFont);
        ((TextView)view.findViewById(R.id.transaction_breakdown_toll_type)).setTypeface(headerFont);
        refuteButton.setTypeface(contentFont);
        this.submitButton.setTypeface(contentFont);
        backButton.setTypeface(contentFont);
        // This is the same object the layout already uses, so adding the rule changes the current
        // layout as well as the saved copy.
        this.defaultLayoutParams = (LayoutParams) this.detailsLayout.getLayoutParams();
        this.defaultLayoutParams.addRule(RelativeLayout.BELOW, R.id.paid_event_details_map);
        LayoutTransition layoutTransition = this.detailsLayout.getLayoutTransition();
        // The same transition type and 150 ms duration go on both containers, so their layout
        // changes animate at one speed.
        layoutTransition.enableTransitionType(4);
        layoutTransition.setDuration(150);
        LayoutTransition feedbackTransition = ((LinearLayout)view.findViewById(R.id.details_main)).getLayoutTransition();
        feedbackTransition.enableTransitionType(4);
        feedbackTransition.setDuration(150);
        if (this.paidEvent != null) {
            this.tollNameView.setText(this.paidEvent.getTollName());
            this.cityStateView.setText(this.paidEvent.getCityWithState());
            this.tollAuthorityView.setText(this.paidEvent.getTollAuthority());
            this.tollVehicleView.setText(this.paidEvent.getTollVehicle());
            // Only the incident date gets a time zone from the event; the post date is passed
            // null.
            this.tollIncidentDateView.setText(TollEventUtils.longToDateTime(paidEvent.getTollIncidentDate(), this.paidEvent.getTollIncidentDateTz(), "MM/dd/yyyy h:mm a z"));
            this.postDateView.setText(TollEventUtils.longToDateTime(paidEvent.getPostDate(), null, "MM/dd/yyyy h:mm a z"));
            // A flagged event shows its flag text in red in place of the toll type.
            if(this.paidEvent.hasFlag()) {
                this.tollStatusView.setText(this.paidEvent.getTollFlagged());
                this.tollStatusView.setTextColor(this.getResources().getColor(R.color.md_red_400));
            } else {
                this.tollStatusView.setText(this.paidEvent.getTollType());
            }

            Map<String, Float> modifiers = paidEvent.getPriceModifiers();
            // Each row maps a label to a one-element list; for example base 2.50 with modifiers
            // {"Fee": 0.75} gives two rows, "Toll Amount" [2.50] and "Fee" [0.75].
            Map<String, List<Float>> breakdownMap = new HashMap<>();
            breakdownMap.put("Toll Amount", Collections.singletonList(paidEvent.getBasePrice()));
            if (modifiers != null) {
                // A modifier whose key is "Toll Amount" would replace the base price row, since
                // the map keeps one value per key.
                for (Map.Entry<String, Float> entry : modifiers.entrySet()) {
                    if (entry != null) {
                        breakdownMap.put(entry.getKey(), Collections.singletonList(entry.getValue()));
                    }
                }
            }
            // The fragment's lifecycle goes to the adapter along with the rows and the true flag.
            BreakdownAdapter dataAdapter = new BreakdownAdapter(this.getActivity(), breakdownMap, true, this.getLifecycle());
            priceRecyclerView.setAdapter(dataAdapter);
            this.totalPriceView.setText(AppExtensions.formatPrice(this.paidEvent.getTotalPrice()));
            this.rollingBalanceView.setText(AppExtensions.formatPrice(this.paidEvent.getRollingBalance()));
            // The marker is only placed when an event was passed in; without one, the views stay
            // unfilled.
            this.addMarker(this.paidEvent.tollLatitude, this.paidEvent.tollLongitude);
        }
        if (this.isUnderReview) {
            // Only dimmed, not disabled: clicks still arrive and lead to the explanation dialog in
            // onClick.
            refuteButton.setAlpha(0.7F);
        }
        refuteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        view.findViewById(R.id.detail_toll_type_info).setOnClickListener(this);
        // The feedback input gets its own touch listener that keeps a reference to this fragment.
        view.findViewById(R.id.paid_event_feedback_message_input).setOnTouchListener(new ScrollTouchListener(this));
        this.closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Under review, the user gets an informational dialog with only an OK button;
            // otherwise the details panel slides in and the flipper moves to page 1.
            case R.id.detail_refute_button: {
                if (this.isUnderReview) {
                    androidx.appcompat.app.AlertDialog.Builder builder = AppExtensions.createDialogBuilder(this);
                    TextView titleView = AppExtensions.dialogTitleView(this.getActivity(), "Under Review");
                    builder.setCustomTitle(titleView);
                    TextView messageView = AppExtensions.dialogMessageView(this.getActivity(), "This toll has already been refuted and is currently Under Review. For any additional questions please contact customer support");
                    builder.setView(messageView);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    this.animateVisibility(this.detailsLayout, R.anim.slide_in_from_bottom, View.VISIBLE);
                    this.flipPage(1);
                }
                return;
            }
            case R.id.paid_event_details_close_icon:
                // The close icon is only visible in feedback mode, so outside it a click does
                // nothing.
                if (this.isFeedbackMode) {
                    this.setFeedbackMode(false);
                }
                return;
            case R.id.paid_event_details_refute_submit_button: {
                // The text is trimmed first, so input of only spaces counts as empty and triggers
                // the warning dialog instead of a request.
                String feedbackMessage = TextUtils2.readTrimmedText(this.feedbackInput);
                if (feedbackMessage.equals("")) {
                    androidx.appcompat.app.AlertDialog.Builder builder = AppExtensions.createDialogBuilder(this);
                    TextView titleView = AppExtensions.dialogTitleView(this.getActivity(), "Attention");
                    builder.setCustomTitle(titleView);
                    TextView messageView = AppExtensions.dialogMessageView(this.getActivity(), "Please provide us with a message as to why you are refuting this toll.");
                    builder.setView(messageView);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    this.refutePaidEvent(this.paidEvent, feedbackMessage);
                }
                return;
            }
            case R.id.paid_event_details_back_button:
                // Flipping first matters: setFeedbackMode(false) then sees page 0 and slides the
                // details panel out.
                this.flipPage(0);
                this.setFeedbackMode(false);
                return;
            case R.id.detail_toll_type_info: {
                FragmentActivity activity = this.requireActivity();
                String title = this.getString(R.string.paid_toll_type_title);
                String message = this.getString(R.string.paid_toll_type_message);
                // Builds the learn-more link by prefixing the path; a null result leaves the
                // dialog with just the positive button.
                String learnMoreUrl = TextUtils2.appendPrefixed(new StringBuilder(), "/learn-more/paid-toll-type");
                // The view lifecycle, not the fragment's, bounds the dialog, so it is dismissed
                // when the view is destroyed.
                Lifecycle lifecycle = this.getViewLifecycleOwner().getLifecycle();
                TextView titleView = AppExtensions.dialogTitleView(activity, title);
                TextView messageView = AppExtensions.dialogMessageView(activity, message);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setCustomTitle(titleView);
                builder.setView(messageView);
                builder.setPositiveButton(R.string.dialog_positive_button, null);
                builder.setCancelable(false);
                if (learnMoreUrl != null) {
                    // Extra button that opens the learn-more page once the dialog is shown
                    builder.setNegativeButton(R.string.learn_more, null);
                    // The dialog is created instead of shown straight from the builder so the show
                    // listener can be attached before it appears.
                    androidx.appcompat.app.AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new DialogShowListener(dialog, activity, learnMoreUrl));
                    AppExtensions.dismissOnDestroy(dialog, lifecycle);
                    dialog.show();
                    return;
                }
                builder.show();
                return;
            }
            default:
                break;
        }
    }

    private void refutePaidEvent(final PaidEvent paidEvent, String feedback) {
        // Disabling submit while the request is in flight blocks duplicate refutes; nothing in
        // this method turns it back on.
        this.showLoading();
        String tollEventId = paidEvent.getTollEventId();
        AppExtensions.setViewEnabled(this.submitButton, false);
        ApiRequests requests = this.requestManager;
        // Both listeners hold this fragment, so success and failure handling happen outside this
        // method.
        RefuteResponseListener responseListener = new RefuteResponseListener(this);
        ErrorListener errorListener = new ErrorListener(this);
        // The HTTP method comes from these args, falling back to 1 when the bundle has no "method"
        // key.
        Bundle requestArgs = requests.getRequestArgs(1);
        org.json.JSONObject body = new JsonBody();
        try {
            body.put("tollEventId", tollEventId);
            body.put("feedback", feedback);
            body.put("type", "refuteToll");
        } catch (org.json.JSONException e) {
            AppExtensions.logException(e);
        }
        RequestManager manager = RequestManager.Instance;
        // The tag here matches the one cancelled in onDestroyView; the retry policy is applied by
        // the same helper.
        com.android.volley.Request request = TextUtils2.applyRetryPolicyAndTag(requests,
                new HeaderObjectRequest(requestArgs.getInt("method", 1),
                TextUtils2.appendPrefixed(new StringBuilder(), "/v2/users/me/support-messages/"), body, responseListener, requests.wrapErrorListener(errorListener)),
                "PaidEventDetailsFragment");
        // Adding to the shared queue starts the request; the result arrives later through the
        // listeners.
        manager.requestQueue.add(request);
    }

    public final void setFeedbackMode(boolean activate) {
        if (activate) {
            this.isFeedbackMode = true;
            // Stretch the details panel over the map, leaving room for the flipper
            int mapHeight = this.getResources().getDisplayMetrics().heightPixels - (100 + (this.contentFlipper.getHeight() * 2));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mapHeight);
            // Pinning to the parent top drops the BELOW-map rule, so the panel covers the map.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.detailsLayout.setLayoutParams(layoutParams);
            this.closeImage.setVisibility(View.VISIBLE);
            this.dimOverlay.setVisibility(View.VISIBLE);
        }else {
            this.isFeedbackMode = false;
            // hide keyboard
            InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getActivity().getCurrentFocus();
            // With no focused view, there is no window token to use, so hiding the keyboard is
            // skipped.
            if (inputManager != null && view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            this.detailsLayout.setLayoutParams(defaultLayoutParams);
            // On page 0 the panel also slides away; on page 1 it stays visible at its default
            // size.
            if (this.contentFlipper.getDisplayedChild() == 0) {
                this.animateVisibility(detailsLayout, R.anim.slide_out_to_bottom, View.GONE);
            }
            this.closeImage.setVisibility(View.GONE);
            this.dimOverlay.setVisibility(View.GONE);
        }
    }


    /**
     * Visibility is set right after the animation starts, not when it ends; the in and out
     * animations are passed in by the callers.
     */
    public final void animateVisibility(View v, int animId, int visibility ) {
        Animation refuteIn = AnimationUtils.loadAnimation(this.getActivity(), animId);
        v.startAnimation(refuteIn);
        v.setVisibility(visibility);
    }

    public final void flipPage(int page) {
        // showNext and showPrevious move relative to the current child, so page only picks the
        // direction; calling with 1 while already on page 1 would advance past it.
        if (page == 1) {
            this.contentFlipper.setInAnimation(this.getActivity(), R.anim.slide_in_from_bottom);
            this.contentFlipper.setOutAnimation(this.getActivity(), R.anim.slide_out_to_bottom);
            this.contentFlipper.showNext();
        } else {
            // Both directions use the same pair of animations.
            this.contentFlipper.setInAnimation(this.getActivity(), R.anim.slide_in_from_bottom);
            this.contentFlipper.setOutAnimation(this.getActivity(), R.anim.slide_out_to_bottom);
            this.contentFlipper.showPrevious();
        }
    }
}
