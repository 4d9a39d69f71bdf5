/*
 * Expandable list of pending toll groups. Each group is a PendingTollParent whose children are
 * PendingEvent rows, and a loading parent can act as a load-more row. In settled mode rows show a
 * date and an amount, and a tap reports the event to the callback. Otherwise rows show a checkbox,
 * and taps add or remove the event in selectedEvents, up to 25. checkedStates remembers the
 * checked positions so recycled rows redraw correctly, and loadRequested stops a second page
 * request. The listener classes in this package read and write the adapter's public fields.
 */
package app.toll.adapter;

import com.miroza.ptandroid.R;
import app.util.AppExtensions;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.toll.holder.LoadMoreHolder;
import app.toll.holder.TollEventViewHolder;

import com.miroza.network.response.toll.TollEventUtils;
import com.miroza.ptandroid.models.PendingEvent;
import com.miroza.ptandroid.models.PendingTollParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PendingEventAdapter2 extends VehicleExpandableAdapter {

    /**
     * The two parent view types must differ from each other, and isParentViewType accepts only
     * these two.
     */
    private static final int LOADING_VIEW_TYPE = 10;
    private static final int REQUEST_VIEW_TYPE = 11;

    public final Context context;
    public final List<PendingEvent> selectedEvents = new ArrayList<>();
    /**
     * Set to true when a page is requested, either by binding or by tapping a loading row. In this
     * class only the constructor sets it to false.
     */
    public boolean loadRequested;
    public PendingEventCallbacks callback;
    public boolean settledMode = true;
    /**
     * Maps a group position to a sparse array of child position and checked flag. The keys are
     * adapter positions, not event identities.
     */
    public SparseArray<SparseBooleanArray> checkedStates;

    public PendingEventAdapter2(Context context, List<PendingTollParent> pendingTollParents, boolean isLoading) {
        super(pendingTollParents);

        // The placeholder is added after the given groups, so the loading row appears last.
        if (isLoading) {
            PendingTollParent pendingTollParent = new PendingTollParent("Loading");
            pendingTollParent.setLoading(true);
            getParentList().add(pendingTollParent);
            notifyParentDataSetChanged(true);
        }

        loadRequested = false;

        this.context = context;

        checkedStates = new SparseArray<>(pendingTollParents.size());
        selectedEvents.clear();

        checkedStates = new SparseArray<>();
    }

    @Override
    public int getParentViewType(int position) {
        // Any parent whose isLoading() is true gets the loading layout, and every other parent
        // gets the group layout.
        PendingTollParent item = (PendingTollParent) getParentList().get(position);
        return item.isLoading() ? LOADING_VIEW_TYPE : REQUEST_VIEW_TYPE;
    }

    @Override
    public boolean isParentViewType(int viewType) {
        return viewType == LOADING_VIEW_TYPE || viewType == REQUEST_VIEW_TYPE;
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new TollEventViewHolder(parent);
    }

    @Override
    public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ChildViewHolder holder, int groupPosition, int childPosition, Object const_childItem) {
        TollEventViewHolder childHolder = (TollEventViewHolder) holder;
        PendingEvent childItem = (PendingEvent) const_childItem;

        childHolder.tollTextView.setText(TollEventUtils.formatTollStateWithName(childItem.getToll(), childItem.getTollState()));
        childHolder.plateTextView.setText(buildVehicleLabel(childItem.getDisplayVehicleName(), childItem.getDisplayVehiclePlate()));

        // A missing group array, or a missing child entry, reads as unchecked.
        boolean selected = checkedStates.get(groupPosition) != null && checkedStates.get(groupPosition).get(childPosition, false);
        childHolder.selectionCheckBox.setChecked(selected);

        // Selection mode hides the amount and time with INVISIBLE, so they keep their space.
        // Settled mode removes the checkbox with GONE.
        if (!settledMode) {
            childHolder.selectionCheckBox.setVisibility(View.VISIBLE);
            childHolder.amountTextView.setVisibility(View.INVISIBLE);
            childHolder.timeTextView.setVisibility(View.INVISIBLE);
        } else {
            childHolder.selectionCheckBox.setVisibility(View.GONE);
            childHolder.amountTextView.setVisibility(View.VISIBLE);
            childHolder.timeTextView.setVisibility(View.VISIBLE);

            childHolder.timeTextView.setText(TollEventUtils.formatTollDateWithTimezone(childItem.getTollIncidentDate(), childItem.getTollTimeZoneText()));

            double totalDouble = childItem.getAutoSettle_Total();

            String totalText;
            // A total of exactly zero shows the placeholder "$-.--" instead of a formatted price.
            if (totalDouble != 0) {
                totalText = AppExtensions.formatPrice(totalDouble);
            } else {
                totalText = "$-.--";
            }

            childHolder.amountTextView.setText(totalText);
        }

        // The group's child count is passed on so that setChildChecked can size a new array for
        // this group.
        int groupChildCount = ((PendingTollParent) getParentList().get(groupPosition)).getChildList().size();
        // New listeners are made on every bind, so they capture the current positions and holder
        // rather than those of the row's earlier binding.
        childHolder.selectionCheckBox.setOnClickListener(new CheckBoxClickListener(this, groupPosition, childPosition, childItem, groupChildCount, childHolder));

        childHolder.itemView.setOnClickListener(new PendingEventClickListener(this, childItem, childHolder, groupPosition, childPosition, groupChildCount));

        childHolder.selectionCheckBox.setOnCheckedChangeListener(new SelectionCheckListener(this));
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are held by LoadMoreHolder, whose spinner and text fields stay null when
        // the inflated layout has no such views.
        return new LoadMoreHolder(LayoutInflater.from(context).inflate(viewType == REQUEST_VIEW_TYPE ?
                R.layout.item_request_group : R.layout.item_loading, parent, false));
    }

    @Override
    public void onBindParentViewHolder(com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, int groupPosition, com.bignerdranch.expandablerecyclerview.model.Parent group) {
        LoadMoreHolder groupHolder = (LoadMoreHolder) holder;
        PendingTollParent groupItem = (PendingTollParent) group;

        // Binding a loading row requests the next page by itself, once, calling onRetry and then
        // onClose. The flag is set even when no callback is attached.
        if (getParentViewType(groupPosition) == LOADING_VIEW_TYPE && !loadRequested) {
            loadRequested = true;
            if (callback != null) {
                callback.onRetry();
                callback.onClose();
            }
        }

        // Real groups clear the click listener, so a holder recycled from a loading row does not
        // keep a load-more handler.
        if (!groupItem.isLoading()) {
            groupHolder.loadMoreView.setOnClickListener(null);
            return;
        }

        // isShowSpinner decides both the label and the spinner, so the two always agree.
        groupHolder.loadMoreText.setText(groupItem.isShowSpinner() ? "Loading More" : "Load More");
        groupHolder.loadingSpinner.setVisibility(groupItem.isShowSpinner() ? View.VISIBLE : View.GONE);

        groupHolder.loadMoreView.setOnClickListener(new LoadMoreClickListener(this, groupHolder));
    }

    // at most 25 events can be selected at once
    public final boolean updateEventSelection(boolean isChecked, int groupPosition, int childPosition, PendingEvent event, int groupChildCount) {
        // Returns whether the event ended up checked. The result is false only when checking is
        // refused because 25 events are already selected. In that case checkedStates is left
        // untouched and the callback gets onCountChanged(25). When unchecking, the result is
        // always true.
        boolean eventChecked = true;

        if (isChecked) {
            if (selectedEvents.size() < 25) {
                setChildChecked(true, groupPosition, childPosition, groupChildCount);
                // The contains check keeps duplicates out of the count: with 24 selected, checking
                // a new event makes 25, and the next new check is refused.
                if (!selectedEvents.contains(event))
                    selectedEvents.add(event);
            } else {
                eventChecked = false;
                callback.onCountChanged(25);
            }
        } else {
            setChildChecked(false, groupPosition, childPosition, groupChildCount);
            // remove uses PendingEvent equality and drops the first equal entry.
            selectedEvents.remove(event);
        }

        return eventChecked;
    }

    /**
     * toEnable is passed through as it is; callers pass true when the selection has become empty.
     */
    public final void notifySelectionChanged(boolean toEnable) {
        if (callback != null) {
            callback.onLoadingChanged(toEnable);
        }
    }

    public void clearLoadingItems() {
        // Removal goes through the iterator, so changing the parent list while walking it does not throw
        // ConcurrentModificationException.
        Iterator<PendingTollParent> iter = getParentList().iterator();
        while (iter.hasNext()) {
            if (iter.next().isLoading()) {
                iter.remove();
            }
        }
        notifyParentDataSetChanged(true);
    }

    public final void setChildChecked(boolean isChecked, int groupPosition, int childPosition, int childCount) {
        // A group's array is created the first time one of its children changes, with childCount
        // as its initial capacity.
        if (checkedStates.get(groupPosition) == null) {
            SparseBooleanArray array = new SparseBooleanArray(childCount);
            array.put(childPosition, isChecked);
            checkedStates.put(groupPosition, array);
        } else {
            checkedStates.get(groupPosition).put(childPosition, isChecked);
        }
    }

    /**
     * Entering settled mode drops every selection and checked position. Leaving it keeps them.
     * notifyDataSetChanged rebinds all rows, so the checkbox and amount visibility flip.
     */
    public void setSettledMode(boolean settledMode) {
        this.settledMode = settledMode;
        if (settledMode) {
            selectedEvents.clear();
            checkedStates = new SparseArray<>();
        }
        notifyDataSetChanged();
    }

    /** The groups shown, the loading placeholder included. */
    @SuppressWarnings("unchecked")
    public List<PendingTollParent> getParents() {
        return getParentList();
    }

    /** Redraws the groups after a page was added to them. */
    public void onPageAppended(boolean preserveExpansionState) {
        notifyParentDataSetChanged(preserveExpansionState);
    }
}
