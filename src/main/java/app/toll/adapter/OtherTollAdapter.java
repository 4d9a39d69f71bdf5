/*
 * Shows toll events in an expandable list, where each OtherTollParent group expands into
 * OtherEvent rows and a parent flagged as loading stands for the next page. Parents get two view
 * types: 10 for a loading placeholder, bound with a load-more label, a spinner and a click
 * listener, and 11 for a normal header. The first time a placeholder is bound, loadMoreListener
 * gets onStart and onStop once, guarded by loadMoreRequested. clearLoadingItems removes
 * placeholders again. Child rows show the toll name, time zone-aware date, vehicle, amount and an
 * optional decline status.
 */
package app.toll.adapter;

import app.util.text.TextUtils2;
import app.util.AppExtensions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miroza.network.response.toll.TollEventUtils;
import com.miroza.ptandroid.R;
import com.miroza.ptandroid.models.GenTollParent;
import com.miroza.ptandroid.models.OtherEvent;
import com.miroza.ptandroid.models.OtherTollParent;

import app.toll.holder.LoadMoreHolder;
import app.toll.holder.TollEventViewHolder;
import app.ui.pickers.StartStopCallback;

import java.util.Iterator;
import java.util.List;

public class OtherTollAdapter extends VehicleExpandableAdapter {

    public final Context context;
    public final int textColor;
    /**
     * Once true, onBindParentViewHolder stops calling loadMoreListener; nothing in this class sets
     * it back to false.
     */
    public boolean loadMoreRequested;
    /**
     * Public and possibly null; the bind path checks for null before calling it.
     */
    public StartStopCallback loadMoreListener;

    public OtherTollAdapter(
            Context context,
            List<OtherTollParent> tollEvents,
            boolean isLoading
    ) {
        super(tollEvents);
        // A placeholder parent named "Loading" is appended to the adapter's parent list, so the
        // list opens with a loading row after the supplied groups.
        if (isLoading) {
            GenTollParent parent = new OtherTollParent("Loading");
            parent.setLoading(true);
            ((List) this.getParentList()).add(parent);
            notifyParentDataSetChanged(true);
        }
        this.context = context;
        this.loadMoreRequested = false;
        // Resolved once here and reused for every status line, rather than looked up on each bind.
        this.textColor = context.getResources().getColor(R.color.pt_dark_gray);
    }

    @Override
    public boolean isParentViewType(int viewType) {
        // Both parent types report true; any other view type is treated as a child row.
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
        // Type 11 inflates the price header layout and any other parent type the load-more layout;
        // both go into a LoadMoreHolder.
        return new LoadMoreHolder<>(LayoutInflater.from(this.context).inflate(
                (viewType == 11) ? R.layout.item_toll_price_header : R.layout.item_load_more, parent, false
        ));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ChildViewHolder holder, int groupPosition, int childPosition, Object childDataObject) {
        TollEventViewHolder pendingViewHolder = (TollEventViewHolder) holder;
        OtherEvent tollEvent = (OtherEvent) childDataObject;
        // Event rows are display-only and do not react to taps.
        pendingViewHolder.itemView.setClickable(false);
        pendingViewHolder.tollTextView.setText(
                TollEventUtils.formatTollStateWithName(
                        tollEvent.getToll(), tollEvent.getTollLocality()
                )
        );
        pendingViewHolder.timeTextView.setText(
                TollEventUtils.formatTollDateWithTimezone(
                        tollEvent.getTollIncidentDate(), tollEvent.getTollTimezone()
                )
        );
        pendingViewHolder.plateTextView.setText(
                buildVehicleLabel(
                        tollEvent.getDisplayVehicleName(), tollEvent.getDisplayVehiclePlate()
                )
        );
        pendingViewHolder.amountTextView.setText(AppExtensions.formatPrice(tollEvent.getAmount()));
        String status;
        boolean bIsVisible = true;
        // The "other" decline reason wins: if both reasons have text, the row reads "Status: "
        // plus the other reason, and if neither has text the status line is emptied and hidden.
        if (AppExtensions.hasText(tollEvent.getReasonForDeclineOther())) {
            status = TextUtils2.concatTwo("Status: ", tollEvent.getReasonForDeclineOther());
        } else if (AppExtensions.hasText(tollEvent.getReasonForDecline())) {
            status = TextUtils2.concatTwo("Status: ", tollEvent.getReasonForDecline());
        } else {
            status = "";
            bIsVisible = false;
        }
        // The colour, text and visibility are all set on every bind, because a recycled holder may
        // still carry another event's status.
        pendingViewHolder.statusTextView.setTextColor(this.textColor);
        pendingViewHolder.statusTextView.setText(status);
        AppExtensions.setVisible(pendingViewHolder.statusTextView, bIsVisible);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindParentViewHolder(com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, int groupPosition, com.bignerdranch.expandablerecyclerview.model.Parent group) {
        LoadMoreHolder loadViewHolder = (LoadMoreHolder) holder;
        GenTollParent parent = (OtherTollParent) group;
        int viewType = this.getParentViewType(groupPosition);
        // Request the next page only once, when the loading row first appears.
        if (viewType == 10 && !this.loadMoreRequested) {
            this.loadMoreRequested = true;
            if (this.loadMoreListener != null) {
                // onStart and onStop are called back to back in this order on the same listener.
                this.loadMoreListener.onStart();
                this.loadMoreListener.onStop();
            }
        }
        // Normal headers lose any click listener left from an earlier binding as a placeholder,
        // and the label and spinner steps are skipped.
        if (!parent.isLoading()) {
            loadViewHolder.loadMoreView.setOnClickListener(null);
            return;
        }
        // isShowSpinner decides the state: true shows the "loading more" string with a visible
        // spinner; false shows "load more" with the spinner gone.
        loadViewHolder.loadMoreText.setText(
                (parent.isShowSpinner())
                        ? this.context.getString(R.string.loading_more)
                        : this.context.getString(R.string.load_more)
        );
        loadViewHolder.loadingSpinner.setVisibility((parent.isShowSpinner()) ? View.VISIBLE : View.GONE);
        // Each bind attaches a new VehicleLoadMoreListener that holds this adapter and the holder.
        loadViewHolder.loadMoreView.setOnClickListener(new VehicleLoadMoreListener(this, loadViewHolder));
    }

    /**
     * Removes every loading placeholder through the iterator, avoiding
     * ConcurrentModificationException, then calls notifyParentDataSetChanged(true) as after adding one.
     */
    public void clearLoadingItems() {
        Iterator<OtherTollParent> iterator = this.getParentList().iterator();
        while (iterator.hasNext()) {
            OtherTollParent parent = iterator.next();
            if (parent.isLoading()) {
                iterator.remove();
            }
        }
        notifyParentDataSetChanged(true);
    }
}
