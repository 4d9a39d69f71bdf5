/*
 * Data binding that fills eight text views of a parking details screen from a
 * ParkingFlowViewModel. setDetails and the change handlers only set bits in dirtyFlags and ask for
 * a rebind; executeBindings later takes and clears those bits, re-registers the LiveData fields it
 * needs, reads their values and writes only the texts whose bits were set. Bits 0 to 6 stand for
 * the seven LiveData fields, bit 7 for the view model and bit 8 for a full refresh, and the
 * methods below change dirtyFlags only inside blocks synchronized on this.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.miroza.ptandroid.R;
import androidx.lifecycle.LiveData;

import app.parking.ParkingFlowViewModel;

import com.miroza.ptandroid.parkingdataprovider.data.Parking;

import androidx.databinding.DataBindingComponent;

public class ParkingDetailsBinding extends ParkingDetailsBaseBinding {

    /**
     * Maps the ids of views that have one to their slot in the array that mapBindings returns,
     * slots 9 to 28; slots 0 to 8 are not listed here, and slot 0 is the root ScrollView.
     */
    public static final SparseIntArray viewIdsMap;

    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.price_label, 9);
        viewIdsMap.put(R.id.name_label, 10);
        viewIdsMap.put(R.id.header_label, 11);
        viewIdsMap.put(R.id.start_time_label, 12);
        viewIdsMap.put(R.id.end_time_label, 13);
        viewIdsMap.put(R.id.duration_label, 14);
        viewIdsMap.put(R.id.fee_label, 15);
        viewIdsMap.put(R.id.total_label, 16);
        viewIdsMap.put(R.id.open_label, 17);
        viewIdsMap.put(R.id.logo_image, 18);
        viewIdsMap.put(R.id.rating_text, 19);
        viewIdsMap.put(R.id.open_text, 20);
        viewIdsMap.put(R.id.root_layout, 21);
        viewIdsMap.put(R.id.hours_label, 22);
        viewIdsMap.put(R.id.review_label, 23);
        viewIdsMap.put(R.id.station_label, 24);
        viewIdsMap.put(R.id.divider, 25);
        viewIdsMap.put(R.id.second_divider, 26);
        viewIdsMap.put(R.id.footer_text, 27);
        viewIdsMap.put(R.id.submit_button, 28);
    }

    public final ScrollView rootScrollView;
    /**
     * A set bit means the texts depending on that source must be rewritten on the next
     * executeBindings pass; 0 means nothing is pending, which is what hasPendingBindings reports.
     */
    public long dirtyFlags;

    /**
     * The view array has to exist before super() runs, so the lookup happens in this delegating
     * call rather than in the private constructor's body.
     */
    public ParkingDetailsBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view));
    }

    // Receives the views looked up once by mapBindings.
    private ParkingDetailsBinding(DataBindingComponent component, View view, Object[] bindings) {
        // 7 equals the number of LiveData slots, 0 to 6, used by updateLiveDataRegistration and
        // onFieldChange; the indexes follow viewIdsMap, for example 28 is the view with id
        // submit_button.
        super(component, view, 7, (Button) bindings[28],
                (TextView) bindings[2], (TextView) bindings[11],
                (TextView) bindings[13], (TextView) bindings[12],
                (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[15], (TextView) bindings[14],
                (View) bindings[25], (View) bindings[26],
                (TextView) bindings[24], (TextView) bindings[7],
                (TextView) bindings[1], (TextView) bindings[10],
                (ImageView) bindings[18], (TextView) bindings[19],
                (TextView) bindings[20], (TextView) bindings[17],
                (TextView) bindings[23], (ConstraintLayout) bindings[21],
                (TextView) bindings[22], (TextView) bindings[6],
                (TextView) bindings[9], (TextView) bindings[27],
                (TextView) bindings[5], (TextView) bindings[16],
                (TextView) bindings[8]);

        this.dirtyFlags = -1L;

        // Resets to null the tag of each text view that executeBindings writes to, and below that
        // of the root ScrollView.
        this.addressText.setTag(null);
        this.startDateText.setTag(null);
        this.endDateText.setTag(null);
        this.feeText.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.durationText.setTag(null);
        this.totalPriceText.setTag(null);

        // The cast throws ClassCastException if slot 0 is not a ScrollView.
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);

        // Storing this binding on the root under the dataBinding id lets code holding only the
        // root view get the binding back.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 256 is bit 8, which every mask in executeBindings() includes, so the first pass writes all eight
            // texts.
            this.dirtyFlags = 256L;
        }
        // Schedules executeBindings instead of running it now, so the first pass sees whatever
        // view model has been set by then.
        this.requestRebind();
    }

    private static Object[] mapBindings(DataBindingComponent component, View view) {
        // 29 is the array size, one slot for each index 0 to 28; null means no included layouts
        // are mapped.
        return ViewDataBinding.mapBindings(component, view, 29, null, viewIdsMap);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking the flags and zeroing them in one locked step means a change arriving while
            // this pass runs sets a fresh bit for the next pass instead of being wiped out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String durationValue = null;
        String endDateValue = null;
        String priceValue = null;
        String addressValue = null;
        String nameValue = null;
        String startDateValue = null;
        String totalPriceValue = null;
        String feeValue = null;
        // Read once, so every section below uses the same view model; when it is null every value
        // stays null and the texts are set to null.
        ParkingFlowViewModel parkingDetailsPV = this.details;

        // 0x1ff covers bits 0 to 8. Each inner mask is one LiveData bit plus bits 7 and 8: for
        // example 0x181 is 0x100, 0x80 and 0x1, so endDate is read after its own change, after a
        // new view model or on a full refresh.
        if ((0x1ffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x181L) != 0L) {
                androidx.lifecycle.LiveData<String> endDate = parkingDetailsPV != null ? parkingDetailsPV.endDate : null;
                // Registering again on each matching pass keeps slot 0 observing the current view
                // model's endDate, so after setDetails the old LiveData is replaced by the new
                // one.
                this.updateLiveDataRegistration(0, endDate);
                if (endDate != null) {
                    endDateValue = endDate.getValue();
                }
            }

            if ((dirtyFlags & 0x182L) != 0L) {
                androidx.lifecycle.LiveData<String> price = parkingDetailsPV != null ? parkingDetailsPV.price : null;
                this.updateLiveDataRegistration(1, price);
                if (price != null) {
                    priceValue = price.getValue();
                }
            }

            if ((dirtyFlags & 0x184L) != 0L) {
                androidx.lifecycle.LiveData<String> fee = parkingDetailsPV != null ? parkingDetailsPV.fee : null;
                this.updateLiveDataRegistration(2, fee);
                if (fee != null) {
                    feeValue = fee.getValue();
                }
            }

            if ((dirtyFlags & 0x188L) != 0L) {
                androidx.lifecycle.LiveData<String> startDate = parkingDetailsPV != null ? parkingDetailsPV.startDate : null;
                this.updateLiveDataRegistration(3, startDate);
                if (startDate != null) {
                    startDateValue = startDate.getValue();
                }
            }

            if ((dirtyFlags & 0x190L) != 0L) {
                androidx.lifecycle.LiveData<String> totalPrice = parkingDetailsPV != null ? parkingDetailsPV.totalPrice : null;
                this.updateLiveDataRegistration(4, totalPrice);
                if (totalPrice != null) {
                    totalPriceValue = totalPrice.getValue();
                }
            }

            if ((dirtyFlags & 0x1a0L) != 0L) {
                androidx.lifecycle.LiveData<Parking> parking = parkingDetailsPV != null ? parkingDetailsPV.parking : null;
                this.updateLiveDataRegistration(5, parking);
                // Name and address both come from the one Parking value under bit 5; a null
                // LiveData or a null Parking leaves both null.
                Parking parkingData = parking != null ? parking.getValue() : null;
                if (parkingData != null) {
                    nameValue = parkingData.getName();
                    addressValue = parkingData.getAddress();
                }
            }

            if ((dirtyFlags & 0x1c0L) != 0L) {
                androidx.lifecycle.LiveData<String> duration = parkingDetailsPV != null ? parkingDetailsPV.duration : null;
                this.updateLiveDataRegistration(6, duration);
                if (duration != null) {
                    durationValue = duration.getValue();
                }
            }
        }

        // Writes use the same masks as the reads, so a text is set only when its value was just
        // read. Trace: endDate changes, dirtyFlags becomes 0x1, only 0x181 matches, and only
        // endDateText is rewritten.
        if ((dirtyFlags & 0x1a0L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, addressValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameValue);
        }

        if ((dirtyFlags & 0x188L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDateText, startDateValue);
        }

        if ((dirtyFlags & 0x181L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDateText, endDateValue);
        }

        if ((0x184L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feeText, feeValue);
        }

        if ((0x182L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceValue);
        }

        if ((dirtyFlags & 0x1c0L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, durationValue);
        }

        if ((dirtyFlags & 0x190L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPriceText, totalPriceValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the moment any bit is set until executeBindings takes the flags.
            return this.dirtyFlags != 0L;
        }
    }

    /** The only variable is the parking view model. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variableId is not checked, so any id paired with a ParkingFlowViewModel is accepted;
        // null fails instanceof and returns false, so only setDetails(null) can clear the view
        // model.
        if (!(variable instanceof ParkingFlowViewModel)) {
            return false;
        }
        setDetails((ParkingFlowViewModel) variable);
        return true;
    }

    /** Marks every text for the next pass, as the constructor does. */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending bits 0 to 7; nothing is lost, because bit 8 is in
            // every mask and makes the next pass read and write all eight texts.
            this.dirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object observable, int changeType) {
        // The index uses the same numbering, 0 to 6, as the calls in executeBindings(); any other index reports
        // no change.
        boolean changed;
        switch (index) {
            case 0:
                changed = onChangeEndDate((LiveData<String>) observable, changeType);
                break;
            case 1:
                changed = onChangePrice((LiveData<String>) observable, changeType);
                break;
            case 2:
                changed = onChangeFee((LiveData<String>) observable, changeType);
                break;
            case 3:
                changed = onChangeStartDate((LiveData<String>) observable, changeType);
                break;
            case 4:
                changed = onChangeTotalPrice((LiveData<String>) observable, changeType);
                break;
            case 5:
                changed = onChangeParking((LiveData<Parking>) observable, changeType);
                break;
            case 6:
                changed = onChangeDuration((LiveData<String>) observable, changeType);
                break;
            default:
                return false;
        }
        return changed;
    }

    // A change type of 0 stands for a change of the whole value.
    private boolean onChangeEndDate(LiveData<String> value, int changeType) {
        if (changeType != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0 selects only the endDate read and the endDateText write; returning true
            // reports that the binding needs a new pass.
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Same pattern as onChangeEndDate, each handler with its own bit: price 2, fee 4, start date
     * 8, total price 0x10, parking 0x20, duration 0x40.
     */
    private boolean onChangePrice(LiveData<String> value, int changeType) {
        if (changeType != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeFee(LiveData<String> value, int changeType) {
        if (changeType != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeStartDate(LiveData<String> value, int changeType) {
        if (changeType != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeTotalPrice(LiveData<String> value, int changeType) {
        if (changeType != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeParking(LiveData<Parking> value, int changeType) {
        if (changeType != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeDuration(LiveData<String> value, int changeType) {
        if (changeType != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    public void setDetails(ParkingFlowViewModel viewModel) {
        this.details = viewModel;
        synchronized (this) {
            // Bit 7 is in all seven masks, so the next pass re-registers every LiveData of the new
            // view model and rewrites all eight texts.
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }
}
