/*
 * Data binding for the fueling-now layout that shows the view model's progress as formatted text.
 * The constructor maps views by index, sets the first-pass flag and requests a rebind.
 * setViewModel() and the LiveData change callback set bits in dirtyFlags. executeBindings() clears
 * those flags, registers the progress LiveData and writes the formatted string into valueText.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.miroza.ptandroid.R;
import androidx.lifecycle.LiveData;

import app.fuel.viewmodel.FuelingFlowViewModel;

public class VehicleCountBinding extends ValueActionBindingBase {
    /**
     * Maps layout ids to slots in the bindings array. Slots 0 and 1, the root and the value text,
     * are not in this map.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, until the constructor replaces it with 4.
     */
    public long dirtyFlags = -1;

    public final ScrollView root;

    static {
        VIEWS_WITH_IDS.put(R.id.fueling_now_note, 2);
        VIEWS_WITH_IDS.put(R.id.fueling_icon, 3);
        VIEWS_WITH_IDS.put(R.id.fueling_now_caption, 4);
        VIEWS_WITH_IDS.put(R.id.fueling_now_title, 5);
        VIEWS_WITH_IDS.put(R.id.fueling_done, 6);
    }

    public VehicleCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 7 is the size of the bindings array, slots 0 through 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, VIEWS_WITH_IDS));
    }

    private VehicleCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order must follow the ValueActionBindingBase parameter order: 5 title, 4 caption, 6
        // button, 3 icon, 1 value, 2 note. The 1 passed before them is the local field count, for
        // the one progress LiveData.
        super(bindingComponent, view, 1, (TextView) bindings[5], (TextView) bindings[4], (Button) bindings[6], (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        // Clears the tags that marked these views for mapBindings.
        this.valueText.setTag((Object) null);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.root = scrollView;
        scrollView.setTag((Object) null);
        // Stores this binding on the view so it can be looked up from the view later.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The value 4 forces the first pass; mask 7 in executeBindings() covers it.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        Object value;
        // Bit 0 tracks the progress LiveData, bit 1 the view model
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a callback that arrives while views
            // are being written sets bits for the next pass instead of being erased.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FuelingFlowViewModel fuelingFlowViewModel = this.viewModel;
        String text = null;
        // Mask 7 covers all three bits, so a progress change, a new view model or a full
        // invalidate each recompute the text.
        if ((flags & 7) != 0) {
            LiveData<Integer> liveData;
            if (fuelingFlowViewModel != null) {
                liveData = fuelingFlowViewModel.progress;
            } else {
                liveData = null;
            }
            // Registers progress as local field 0, so its changes call onFieldChange(0, ...).
            // Passing null, for example when the view model is null, drops the previous observer.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                value = liveData.getValue();
            } else {
                value = null;
            }
            // A null view model or a null progress value formats as 0, so the text always gets a
            // number. For example, progress 42 fills the fueling_progress format with 42.
            text = String.format(this.valueText.getResources().getString(R.string.fueling_progress), new Object[]{value != null ? (Integer) value : 0});
        }
        // Uses the same mask as above, so text has always been computed when this write runs.
        if ((flags & 7) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = false;
        // Only local field 0, the progress LiveData, is tracked.
        if (localFieldId != 0) {
            return false;
        }
        LiveData liveData = (LiveData) object;
        // fieldId 0 means the whole value changed; any other id is reported as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void setViewModel(FuelingFlowViewModel fuelingFlowViewModel) {
        this.viewModel = fuelingFlowViewModel;
        synchronized (this) {
            // Value 2 marks the view model change, and notifyPropertyChanged(1) notifies observers
            // of variable id 1.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them. The value 4 alone is enough because mask
            // 7 includes it.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    /** Variable id 1 is the view model. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        // The cast has no type check, so a value that is not a FuelingFlowViewModel throws
        // ClassCastException.
        setViewModel((FuelingFlowViewModel) variable);
        return true;
    }
}
