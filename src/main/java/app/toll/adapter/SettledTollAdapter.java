/*
 * Lists settled account activity grouped by day in an expandable list, using the same paging
 * scheme as OtherTollAdapter. A trailing parent flagged as loading becomes view type 10 and a day
 * header type 11, and binding the first placeholder fires loadMoreListener once. Child rows are
 * bound according to an event type string. Transponder orders read from their nested order event
 * and tolls from their nested PaidEvent. Credits, recharges, refunds and other non-empty types
 * share bindSettledRow, each with its own accent colour. getItems and refreshItems let callers
 * reach the group list and trigger a redraw.
 */
package app.toll.adapter;

import app.util.AppExtensions;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miroza.network.response.toll.event.settled.PaidEvent;
import com.miroza.network.response.toll.event.settled.SettledEvent;
import com.miroza.network.response.toll.event.settled.ZalreLorOrderEvent;
import com.miroza.ptandroid.R;
import com.miroza.ptandroid.models.GenTollParent;
import com.miroza.ptandroid.models.SettledTollParent;

import app.request.FontType;
import app.toll.holder.SettledTollHolder;
import app.toll.holder.TollEventViewHolder;

import java.util.Iterator;
import java.util.List;

public class SettledTollAdapter extends VehicleExpandableAdapter {

    /**
     * Latches true on the first bound placeholder so that loadMoreListener fires only once; this
     * class never resets it.
     */
    public boolean loadMoreRequested = false;
    public final Context context;
    /**
     * Dark gray, used for amounts of recharges, refunds and transponder orders, and for flagged
     * toll status.
     */
    public final int flaggedColor;
    /**
     * Dark green, used only for PTCredit rows.
     */
    public final int creditColor;
    /**
     * May be null; the bind path checks before calling it.
     */
    public PaymentEventListener loadMoreListener;

    public SettledTollAdapter(Context context, List<SettledTollParent> paidEvents, boolean isLoading) {
        super(paidEvents);
        this.context = context;
        if (isLoading) {
            GenTollParent parent = new SettledTollParent("Loading");
            parent.setLoading(true);
            ((List) this.getParentList()).add(parent);
            notifyParentDataSetChanged(true);
        }
        this.flaggedColor = context.getResources().getColor(R.color.pt_dark_gray);
        this.creditColor = context.getResources().getColor(R.color.pt_dark_green);
    }

    @Override
    public boolean isParentViewType(int viewType) {
        switch (viewType) {
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getParentViewType(int groupPosition) {
        // 10 is the "load more" row, 11 a regular group header.
        return ((GenTollParent) this.getParentList().get(groupPosition)).isLoading() ? 10 : 11;
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new TollEventViewHolder(parent);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        return new SettledTollHolder(LayoutInflater.from(this.context).inflate(
                (viewType == 11) ? R.layout.item_toll_header : R.layout.item_load_more, parent, false
        ));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ChildViewHolder holder, int groupPosition, int childPosition, Object childDataObject) {
        TollEventViewHolder pendingViewHolder = (TollEventViewHolder) holder;
        SettledEvent paidEvent = (SettledEvent) childDataObject;
        // The divider is hidden on the last child of each group; for example, with three children,
        // positions 0 and 1 show it and position 2 does not. INVISIBLE keeps the divider's space,
        // so row heights stay equal.
        int childCount = ((SettledTollParent) this.getParentList().get(groupPosition)).getChildList().size();
        if (childPosition == childCount - 1) {
            pendingViewHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            pendingViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // The content font is looked up on every bind and applied to the plate, status and balance
        // texts for all event types.
        Typeface typeface = AppExtensions.getTypeface(context, FontType.CONTENT_FONT);
        pendingViewHolder.plateTextView.setTypeface(typeface);
        pendingViewHolder.statusTextView.setTypeface(typeface);
        pendingViewHolder.rollingBalanceTextView.setTypeface(typeface);
        String eventType = paidEvent.getEventType();
        // A null event type blanks the row's text and clears its click listener, then returns.
        if (eventType == null) {
            pendingViewHolder.plateTextView.setText("");
            pendingViewHolder.tollTextView.setText("");
            pendingViewHolder.timeTextView.setText("");
            pendingViewHolder.statusTextView.setText("");
            pendingViewHolder.amountTextView.setText("");
            pendingViewHolder.rollingBalanceTextView.setText("");
            pendingViewHolder.itemView.setOnClickListener(null);
            return;
        }
        // String switch uses equals, so matching is case-sensitive; "toll" would not reach the
        // TOLL case and would go to default.
        switch (eventType) {
            case "TransponderOrder":
                // Transponder orders read their text from getZalreLorOrderEvent(), not from the
                // SettledEvent itself.
                ZalreLorOrderEvent tollEvent = paidEvent.getZalreLorOrderEvent();
                pendingViewHolder.plateTextView.setText("");
                pendingViewHolder.tollTextView.setText(
                        R.string.transponder_order_label
                );
                pendingViewHolder.tollTextView.setTextColor(
                        androidx.core.content.res.ResourcesCompat.getColor(pendingViewHolder.itemView.getContext().getResources(),
                                R.color.pt_red, pendingViewHolder.itemView.getContext().getTheme())
                );
                pendingViewHolder.tollTextView.setTypeface(Typeface.DEFAULT);
                // The float overload of setTextSize takes scaled pixels, so this is 15 sp.
                pendingViewHolder.tollTextView.setTextSize((float) 15);
                pendingViewHolder.timeTextView.setText("");
                pendingViewHolder.statusTextView.setText(tollEvent.getEventDateText());
                pendingViewHolder.statusTextView.setTextColor(
                        androidx.core.content.res.ResourcesCompat.getColor(pendingViewHolder.itemView.getContext().getResources(),
                                R.color.pt_gray, pendingViewHolder.itemView.getContext().getTheme())
                );
                pendingViewHolder.amountTextView.setText(tollEvent.getFormattedAmountText());
                pendingViewHolder.amountTextView.setTextColor(flaggedColor);
                pendingViewHolder.amountTextView.setTypeface(typeface);
                pendingViewHolder.rollingBalanceTextView.setText(tollEvent.getRollingBalanceText());
                break;
            case "PTCredit":
                // Credits use the green accent for both label and amount.
                bindSettledRow(pendingViewHolder, paidEvent, typeface, creditColor);
                break;
            case "Recharge":
            case "Refund":
                // Recharges and refunds share the gray accent.
                bindSettledRow(pendingViewHolder, paidEvent, typeface, flaggedColor);
                break;
            case "TOLL":
                // The plate, flag and toll type come from the nested PaidEvent, while the label,
                // date, amount and balance come from the outer SettledEvent.
                PaidEvent settledPayload = paidEvent.getPaidEvent();
                pendingViewHolder.plateTextView.setText(settledPayload.getTollVehicle());
                pendingViewHolder.tollTextView.setText(paidEvent.getEventLabel());
                pendingViewHolder.tollTextView.setTextColor(
                        this.context.getResources().getColor(android.R.color.white)
                );
                pendingViewHolder.tollTextView.setTypeface(Typeface.DEFAULT);
                pendingViewHolder.tollTextView.setTextSize(15);
                pendingViewHolder.timeTextView.setText(paidEvent.getFormattedDateText());
                // Flagged tolls show the flag text in gray; unflagged tolls show the toll type in
                // the gray colour resource.
                if (settledPayload.hasFlag()) {
                    pendingViewHolder.statusTextView.setText(settledPayload.getTollFlagged());
                    pendingViewHolder.statusTextView.setTextColor(flaggedColor);
                }
                else {
                    pendingViewHolder.statusTextView.setText(settledPayload.getTollType());
                    pendingViewHolder.statusTextView.setTextColor(
                            this.context.getResources().getColor(R.color.pt_gray)
                    );
                }
                pendingViewHolder.amountTextView.setText(paidEvent.getFormattedAmountText());
                pendingViewHolder.amountTextView.setTextColor(
                        this.context.getResources().getColor(android.R.color.white)
                );
                pendingViewHolder.amountTextView.setTypeface(Typeface.DEFAULT);
                pendingViewHolder.rollingBalanceTextView.setText(paidEvent.getFormattedRollingBalanceText());
                break;
            default:
                // Unknown non-empty types are drawn like credits with a white accent; an empty
                // type string skips text binding.
                if (!eventType.isEmpty()) {
                    bindSettledRow(pendingViewHolder, paidEvent, typeface,
                            this.context.getResources().getColor(android.R.color.white));
                }
                break;
        }
        // Every row with a non-null type gets a new listener carrying this adapter, the type
        // string and the event.
        pendingViewHolder.itemView.setOnClickListener(
                new SettledActionListener(this, eventType, paidEvent)
        );
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindParentViewHolder(com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, int groupPosition, com.bignerdranch.expandablerecyclerview.model.Parent group) {
        SettledTollHolder parentViewHolder = (SettledTollHolder) holder;
        SettledTollParent parent = (SettledTollParent) group;
        int viewType = this.getParentViewType(groupPosition);
        // Request the next page only once, when the loading row first appears.
        if (viewType == 10 && !this.loadMoreRequested) {
            this.loadMoreRequested = true;
            if (this.loadMoreListener != null) {
                // onPaymentStarted is followed at once by onPaymentFinished; both run during the
                // bind.
                this.loadMoreListener.onPaymentStarted();
                this.loadMoreListener.onPaymentFinished();
            }
        }
        // Day headers show the group's long date and clear any click listener left over from a
        // recycled placeholder.
        if (!parent.isLoading()) {
            parentViewHolder.dateText.setText(parent.getLongDate());
            parentViewHolder.timeText.setTypeface(AppExtensions.getTypeface(context, FontType.TITLE_FONT));
            parentViewHolder.dateText.setTypeface(AppExtensions.getTypeface(context, FontType.CONTENT_FONT));
            parentViewHolder.container.setOnClickListener(null);
            return;
        }

        // The spinner flag drives both the label and the spinner's visibility, with GONE removing
        // the spinner's space.
        parentViewHolder.loadMoreText.setText(
                (parent.isShowSpinner()) ? "Loading More" : "Load More"
        );
        parentViewHolder.loadingSpinner.setVisibility((parent.isShowSpinner()) ? View.VISIBLE : View.GONE);
        parentViewHolder.container.setOnClickListener(new SettledLoadMoreListener(this, parentViewHolder));
    }

    /**
     * Draws the compact layout shared by credits, recharges, refunds and unknown types. The plate
     * and time are blank, the label is at 17 sp, the date moves into the status slot in gray, and
     * the amount and label take the given accent colour.
     */
    public final void bindSettledRow(
            TollEventViewHolder holder,
            SettledEvent creditEvent,
            Typeface contentFont,
            int accentColor
    ) {
        holder.plateTextView.setText("");
        holder.tollTextView.setText(creditEvent.getEventLabel());
        holder.tollTextView.setTextColor(accentColor);
        holder.tollTextView.setTextSize(17);
        holder.tollTextView.setTypeface(contentFont);
        holder.timeTextView.setText("");
        holder.statusTextView.setText(creditEvent.getFormattedDateText());
        holder.statusTextView.setTextColor(this.context.getResources().getColor(R.color.pt_gray));
        holder.amountTextView.setText(creditEvent.getFormattedAmountText());
        holder.amountTextView.setTextColor(accentColor);
        holder.amountTextView.setTypeface(contentFont);
        holder.rollingBalanceTextView.setText(creditEvent.getFormattedRollingBalanceText());
    }

    /**
     * Removes every loading placeholder through the iterator, avoiding
     * ConcurrentModificationException, then calls notifyParentDataSetChanged(true) as after adding one.
     */
    public void clearLoadingItems() {
        Iterator<SettledTollParent> iterator = this.getParentList().iterator();
        while (iterator.hasNext()) {
            SettledTollParent parent = iterator.next();
            if (parent.isLoading()) {
                iterator.remove();
            }
        }
        notifyParentDataSetChanged(true);
    }
    /** The day groups shown, the loading placeholder included. */
    @SuppressWarnings("unchecked")
    public List<SettledTollParent> getItems() {
        // Returns what getParentList gives, with no copy made here; callers that change it should
        // follow with refreshItems.
        return getParentList();
    }

    /** Redraws the groups after they changed. */
    public void refreshItems(boolean preserveExpansionState) {
        // The flag is passed straight to notifyParentDataSetChanged and decides whether open
        // groups stay open after the redraw.
        notifyParentDataSetChanged(preserveExpansionState);
    }
}
