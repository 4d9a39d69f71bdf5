/*
 * Reports checkbox state changes to the adapter's callback through notifySelectionChanged, based
 * on how many events are selected at the moment of the change.
 */
package app.toll.adapter;

import android.widget.CompoundButton;

import java.util.Objects;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PendingEventAdapter2 adapter;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PendingEventAdapter2 pendingEventAdapter = this.adapter;
        Objects.requireNonNull(pendingEventAdapter);
        // Checked with at least one selection sends false, and unchecked with none sends true.
        // Checked with none, or unchecked with some still selected, sends nothing.
        if (isChecked && pendingEventAdapter.selectedEvents.size() > 0) {
            pendingEventAdapter.notifySelectionChanged(false);
        } else if (!isChecked && pendingEventAdapter.selectedEvents.size() == 0) {
            pendingEventAdapter.notifySelectionChanged(true);
        }
    }

    public SelectionCheckListener(PendingEventAdapter2 pendingEventAdapter) {
        this.adapter = pendingEventAdapter;
    }
}
