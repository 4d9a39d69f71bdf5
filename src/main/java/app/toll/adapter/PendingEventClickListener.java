/*
 * Handles a tap on a pending event row, using the positions and group size captured at bind time.
 * In settled mode the tap goes to the callback as onEventSelectionChanged(true, event). In
 * selection mode it toggles the row's checkbox through updateEventSelection, then tells
 * notifySelectionChanged whether the selection is now empty.
 */
package app.toll.adapter;

import android.view.View;

import app.toll.holder.TollEventViewHolder;

import com.miroza.ptandroid.models.PendingEvent;

public final class PendingEventClickListener implements View.OnClickListener {
    public final PendingEventAdapter2 adapter;
    public final PendingEvent event;
    public final TollEventViewHolder holder;
    public final int groupPosition;
    public final int childPosition;
    public final int childCount;

    @Override
    public final void onClick(View view) {
        PendingEventAdapter2 pendingEventAdapter = this.adapter;
        PendingEvent pendingEvent = this.event;
        TollEventViewHolder tollEventViewHolder = this.holder;
        int groupPosition = this.groupPosition;
        int childPosition = this.childPosition;
        int childCount = this.childCount;
        if (pendingEventAdapter.settledMode) {
            PendingEventCallbacks eventCallback = pendingEventAdapter.callback;
            if (eventCallback != null) {
                eventCallback.onEventSelectionChanged(true, pendingEvent);
            }
        } else {
            // When checking, the box takes the result of updateEventSelection, so at the limit of
            // 25 it stays unchecked. When unchecking, the box is cleared before the adapter's
            // selection.
            if (!tollEventViewHolder.selectionCheckBox.isChecked()) {
                boolean eventChecked = pendingEventAdapter.updateEventSelection(true, groupPosition, childPosition, pendingEvent, childCount);
                tollEventViewHolder.selectionCheckBox.setChecked(eventChecked);
            } else {
                tollEventViewHolder.selectionCheckBox.setChecked(false);
                pendingEventAdapter.updateEventSelection(false, groupPosition, childPosition, pendingEvent, childCount);
            }
            // Passes true when nothing is left selected, for example after unchecking the only
            // selected event.
            pendingEventAdapter.notifySelectionChanged(pendingEventAdapter.selectedEvents.isEmpty());
        }
    }

    public PendingEventClickListener(PendingEventAdapter2 pendingEventAdapter, PendingEvent pendingEvent, TollEventViewHolder tollEventViewHolder, int groupPosition, int childPosition, int childCount) {
        this.adapter = pendingEventAdapter;
        this.event = pendingEvent;
        this.holder = tollEventViewHolder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.childCount = childCount;
    }
}
