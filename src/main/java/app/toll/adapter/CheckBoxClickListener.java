/*
 * Records at construction which event row a checkbox belongs to, and on each tap asks
 * PendingEventAdapter2 to add or drop that event from its selection. If the controller accepts, it
 * is told whether any events are still selected; if it refuses, the checkbox is forced back to
 * unchecked.
 */
package app.toll.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.miroza.ptandroid.models.PendingEvent;

import app.toll.holder.TollEventViewHolder;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final PendingEventAdapter2 controller;
    public final int dateRecordId;
    public final int vehicleIndex;
    public final PendingEvent tollEvent;
    public final int eventIndex;
    public final TollEventViewHolder holder;

    public CheckBoxClickListener(
            PendingEventAdapter2 controller,
            int dateRecordId,
            int vehicleIndex,
            PendingEvent tollEvent,
            int eventIndex,
            TollEventViewHolder holder
    ) {
        this.controller = controller;
        this.dateRecordId = dateRecordId;
        this.vehicleIndex = vehicleIndex;
        this.tollEvent = tollEvent;
        this.eventIndex = eventIndex;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so isChecked() here is the
        // state the user just chose.
        boolean handled = controller.updateEventSelection(
                ((CheckBox) view).isChecked(),
                dateRecordId,
                vehicleIndex,
                tollEvent,
                eventIndex
        );

        if (handled) {
            // Passes true when the change left no events selected, for example after the last
            // checked row is unchecked.
            controller.notifySelectionChanged(controller.selectedEvents.isEmpty());
            return;
        }

        // Selection was rejected, so undo the check.
        holder.selectionCheckBox.setChecked(false);
    }
}
