/*
 * Data binding for the fueling-complete layout that copies three LiveData strings from
 * FuelingFlowViewModel into three TextViews. mapBindings places the views in a 15-slot array, and
 * the constructor sets the first-pass flag and requests a rebind. setViewModel() and the LiveData
 * change callbacks set bits in dirtyFlags. executeBindings() takes and clears those bits under the
 * lock, re-registers each LiveData whose bit or the view model bit is set, and writes only the
 * views whose masks match.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.miroza.ptandroid.R;
import androidx.lifecycle.LiveData;

import app.fuel.viewmodel.FuelingFlowViewModel;

public class VehicleDetailBinding extends PanelBindingBase {
    /**
     * Slots 0 to 3 (root, subtitle text, header text, value text) are not in this map; slots 4 to
     * 14 are found by these ids.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, until the constructor replaces it with 16.
     */
    public long dirtyFlags = -1;

    public final ScrollView root;

    static {
        VIEWS_WITH_IDS.put(R.id.fueling_note, 4);
        VIEWS_WITH_IDS.put(R.id.fueling_hint, 5);
        VIEWS_WITH_IDS.put(R.id.fueling_detail, 6);
        VIEWS_WITH_IDS.put(R.id.fueling_extra, 7);
        VIEWS_WITH_IDS.put(R.id.fueling_content, 8);
        VIEWS_WITH_IDS.put(R.id.fueling_info, 9);
        VIEWS_WITH_IDS.put(R.id.fueling_caption, 10);
        VIEWS_WITH_IDS.put(R.id.fueling_first_divider, 11);
        VIEWS_WITH_IDS.put(R.id.fueling_second_divider, 12);
        VIEWS_WITH_IDS.put(R.id.fueling_summary, 13);
        VIEWS_WITH_IDS.put(R.id.done, 14);
    }

    public VehicleDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 15 is the size of the bindings array, slots 0 through 14.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, VIEWS_WITH_IDS));
    }

    private VehicleDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 3 is the number of LiveData fields tracked in onFieldChange(). The slot order must follow the
        // PanelBindingBase parameter order.
        super(bindingComponent, view, 3, (TextView) bindings[2], (View) bindings[11], (View) bindings[12], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[9], (ConstraintLayout) bindings[8], (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[13], (TextView) bindings[3], (Button) bindings[14]);
        // Clears the tags that marked the three bound texts for mapBindings; the root's tag is
        // cleared below.
        this.headerText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.valueText.setTag((Object) null);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.root = scrollView;
        scrollView.setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 (16) marks the first pass. Every mask in executeBindings() includes it, so all three views
            // get written.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        String titleValue;
        String subtitleValue;
        long flags;
        String feeLabelValue;
        // Bits 0-2 track the three LiveData sources, bit 3 the view model
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a callback that arrives while views
            // are being written sets bits for the next pass instead of being erased.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FuelingFlowViewModel fuelingFlowViewModel = this.viewModel;
        String value = null;
        // Mask 31 covers all five bits. When none is set, nothing is read, and every view write
        // below is skipped as well, because each write mask is a subset of 31.
        if ((31 & flags) != 0) {
            // 25 = 16 + 8 + 1: the first pass, a view model change or a feeLabel change.
            if ((flags & 25) != 0) {
                LiveData<String> feeLabelData;
                if (fuelingFlowViewModel != null) {
                    feeLabelData = fuelingFlowViewModel.feeLabel;
                } else {
                    feeLabelData = null;
                }
                // Registers feeLabel as local field 0, so its changes set bit 0 through
                // onFieldChange(). A null view model passes null and drops the old observer.
                updateLiveDataRegistration(0, feeLabelData);
                if (feeLabelData != null) {
                    feeLabelValue = (String) feeLabelData.getValue();
                } else {
                    feeLabelValue = null;
                }
            } else {
                feeLabelValue = null;
            }
            // 26 = 16 + 8 + 2: subtitle is registered as local field 1.
            if ((flags & 26) != 0) {
                LiveData<String> subtitleData;
                if (fuelingFlowViewModel != null) {
                    subtitleData = fuelingFlowViewModel.subtitle;
                } else {
                    subtitleData = null;
                }
                updateLiveDataRegistration(1, subtitleData);
                if (subtitleData != null) {
                    subtitleValue = (String) subtitleData.getValue();
                } else {
                    subtitleValue = null;
                }
            } else {
                subtitleValue = null;
            }
            // 28 = 16 + 8 + 4: title is registered as local field 2.
            if ((flags & 28) != 0) {
                LiveData<String> titleData;
                if (fuelingFlowViewModel != null) {
                    titleData = fuelingFlowViewModel.title;
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(2, titleData);
                if (titleData != null) {
                    value = (String) titleData.getValue();
                }
            }
            // The shared local value is reused here: it ends up holding the fee label for
            // headerText, while the title moves to titleValue.
            String title = value;
            value = feeLabelValue;
            titleValue = title;
        } else {
            titleValue = null;
            subtitleValue = null;
        }
        // Example: only feeLabel changed, so flags = 1. 1 & 25 is nonzero, so headerText is
        // written. 1 & 28 and 1 & 26 are zero, so the other two views keep their text.
        if ((flags & 25) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, value);
        }
        // subtitleText receives the value of the title LiveData.
        if ((flags & 28) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, titleValue);
        }
        // valueText receives the value of the subtitle LiveData.
        if ((flags & 26) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, subtitleValue);
        }
    }

    /**
     * Any set bit counts as pending, including the first-pass bit 16.
     */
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
        // Each local field id matches the slot given to updateLiveDataRegistration() and sets the
        // dirty bit with the same number. fieldId 0 is a whole-value change; any other id is not
        // handled.
        if (localFieldId == 0) {
            LiveData liveData = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            return false;
        } else if (localFieldId == 1) {
            LiveData liveData2 = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            return false;
        } else if (localFieldId != 2) {
            return false;
        } else {
            LiveData liveData3 = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                handled = true;
            }
            return handled;
        }
    }

    @Override
    public void setViewModel(FuelingFlowViewModel fuelingFlowViewModel) {
        this.viewModel = fuelingFlowViewModel;
        synchronized (this) {
            // The value 8 is in all three masks, so a new view model re-reads and re-registers
            // every LiveData.
            this.dirtyFlags |= 8;
        }
        // 1 is the variable id, the same one setVariable() accepts.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the first-pass bit, which every mask includes, so all three
            // views are rewritten.
            this.dirtyFlags = 16L;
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
