/*
 * Fills the purchase confirmation texts from five LiveData values in the view model and keeps them
 * current. Each LiveData owns one bit in dirtyFlags: onFieldChange sets that bit when the value
 * changes, setViewModel sets the model bit, and invalidateAll sets the all bit. executeBindings
 * takes and clears the flags under the lock, re-registers observers for each value whose mask is
 * hit, reads the current values, and writes only the affected TextViews. The bit numbers must stay
 * in step across the masks in executeBindings, the cases of onFieldChange and the slot ids passed
 * to updateLiveDataRegistration.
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

import app.fuel.viewmodel.FuelingFlowViewModel;
import com.miroza.ptandroid.gsdataprovider.data.GasStation;
import androidx.databinding.DataBindingComponent;

public class GasStationDetailBindingImpl extends GasStationDetailBinding {
   /**
    * The bits are 1 title, 2 count, 4 price, 8 station, 16 hours, 32 view model and 64 everything;
    * 0 means no work is pending.
    */
   public long dirtyFlags;
   public final ScrollView scrollRoot;
   /**
    * Maps each view that has only an id to its slot in the 27-slot bindings array. Slots 0 to 7
    * are not listed; they hold the ScrollView and the seven text views whose tags the constructor
    * clears.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();

   // View ids without binding expressions and their index in the bindings array
   static {
      viewIdMap.put(R.id.price_label, 8);
      viewIdMap.put(R.id.name_label, 9);
      viewIdMap.put(R.id.header_label, 10);
      viewIdMap.put(R.id.count_label, 11);
      viewIdMap.put(R.id.review_text, 12);
      viewIdMap.put(R.id.distance_label, 13);
      viewIdMap.put(R.id.distance_text, 14);
      viewIdMap.put(R.id.open_label, 15);
      viewIdMap.put(R.id.logo_image, 16);
      viewIdMap.put(R.id.rating_text, 17);
      viewIdMap.put(R.id.open_text, 18);
      viewIdMap.put(R.id.root_layout, 19);
      viewIdMap.put(R.id.hours_label, 20);
      viewIdMap.put(R.id.review_label, 21);
      viewIdMap.put(R.id.station_label, 22);
      viewIdMap.put(R.id.divider, 23);
      viewIdMap.put(R.id.second_divider, 24);
      viewIdMap.put(R.id.footer_text, 25);
      viewIdMap.put(R.id.submit_button, 26);
   }

   public GasStationDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
      // mapBindings walks the inflated tree once and returns 27 views placed by slot, which the
      // private constructor then unpacks.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIdMap));
   }

   private GasStationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Each slot is cast to the parameter type at its position; for example, slot 6 becomes
      // titleText, slot 7 priceText and slot 26 submitButton. A view of the wrong type in a slot
      // fails here with ClassCastException.
      super(
         bindingComponent,
         root,
         5,
         (Button)bindings[26],
         (TextView)bindings[2],
         (TextView)bindings[10],
         (View)bindings[23],
         (View)bindings[24],
         (TextView)bindings[22],
         (TextView)bindings[6],
         (TextView)bindings[4],
         (TextView)bindings[14],
         (TextView)bindings[13],
         (TextView)bindings[1],
         (TextView)bindings[9],
         (ImageView)bindings[16],
         (TextView)bindings[17],
         (TextView)bindings[18],
         (TextView)bindings[15],
         (TextView)bindings[21],
         (ConstraintLayout)bindings[19],
         (TextView)bindings[20],
         (TextView)bindings[5],
         (TextView)bindings[3],
         (TextView)bindings[12],
         (TextView)bindings[11],
         (TextView)bindings[8],
         (TextView)bindings[25],
         (TextView)bindings[7]
      );
      this.dirtyFlags = -1L;
      this.addressText.setTag(null);
      this.titleText.setTag(null);
      this.hoursText.setTag(null);
      this.nameText.setTag(null);
      this.hoursAltText.setTag(null);
      this.countText.setTag(null);
      this.priceText.setTag(null);
      // Slot 0 holds a ScrollView, which is kept as scrollRoot and, like the text views, has its
      // tag cleared.
      ScrollView scrollView = (ScrollView)bindings[0];
      this.scrollRoot = scrollView;
      scrollView.setTag(null);
      // Storing the binding as a tag on root under R.id.dataBinding lets the library find this
      // binding again from the view.
      root.setTag(R.id.dataBinding, this);
      // Mark every binding as dirty
      synchronized (this) {
         // Only the all bit is set; because every mask in executeBindings includes 64, the first
         // pass reads and writes every value.
         this.dirtyFlags = 64L;
      }

      // Schedules the first executeBindings instead of running it here, so until it runs the views
      // show whatever the layout set.
      this.requestRebind();
   }

   @Override
   public void executeBindings() {
      long flags;
      synchronized (this) {
         // Because the flags are read and cleared under the lock, a change signalled during this
         // pass sets fresh bits for the next pass instead of being lost.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      FuelingFlowViewModel model = this.viewModel;
      String address = null;
      String title = null;
      String price = null;
      String count = null;
      String name = null;
      String hours = null;
      // 127 covers all seven bits, so this block runs only when some value has to be read. Each
      // mask below joins one value bit with 32 and 64; for example, 97 = 64 + 32 + 1 for the
      // title.
      if ((127L & flags) != 0L) {
         if ((flags & 97L) != 0L) {
            LiveData titleData;
            if (model != null) {
               titleData = model.title;
            } else {
               titleData = null;
            }

            // Slot 0 must match case 0 of onFieldChange. Passing null drops the earlier observer
            // on that slot, so swapping models stops updates from the old title.
            this.updateLiveDataRegistration(0, titleData);
            if (titleData != null) {
               title = (String)titleData.getValue();
            }
         }

         if ((flags & 98L) != 0L) {
            LiveData countData;
            if (model != null) {
               countData = model.count;
            } else {
               countData = null;
            }

            this.updateLiveDataRegistration(1, countData);
            Integer countValue;
            if (countData != null) {
               countValue = (Integer)countData.getValue();
            } else {
               countValue = null;
            }

            // A missing model, LiveData or value all show as "0" rather than as empty text.
            int countNumber;
            if (countValue == null) {
               countNumber = 0;
            } else {
               countNumber = countValue;
            }

            count = Integer.toString(countNumber);
         }

         if ((flags & 100L) != 0L) {
            LiveData priceData;
            if (model != null) {
               priceData = model.price;
            } else {
               priceData = null;
            }

            this.updateLiveDataRegistration(2, priceData);
            if (priceData != null) {
               price = (String)priceData.getValue();
            }
         }

         if ((flags & 104L) != 0L) {
            LiveData stationData;
            if (model != null) {
               stationData = model.gasStation;
            } else {
               stationData = null;
            }

            this.updateLiveDataRegistration(3, stationData);
            GasStation station;
            if (stationData != null) {
               station = (GasStation)stationData.getValue();
            } else {
               station = null;
            }

            // With no station, name and address both stay null, so both TextViews are cleared
            // together.
            if (station != null) {
               name = station.getName();
               address = station.getAddress();
            }
         }

         if ((flags & 112L) != 0L) {
            LiveData hoursData;
            if (model != null) {
               hoursData = model.hours;
            } else {
               hoursData = null;
            }

            this.updateLiveDataRegistration(4, hoursData);
            if (hoursData != null) {
               hours = (String)hoursData.getValue();
            }
         }
      }

      // Writes happen only after all reads, and only for the masks that were hit; for example,
      // flags 8 update name and address and leave title, hours, count and price alone.
      if ((flags & 104L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, address);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
      }

      if ((flags & 97L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
      }

      if ((flags & 112L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hoursText, hours);
         // One hours value feeds two TextViews.
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hoursAltText, hours);
      }

      if ((flags & 98L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, count);
      }

      if ((flags & 100L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, price);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Called when an observed LiveData changes. localFieldId is the slot given to
      // updateLiveDataRegistration, and fieldId 0 means the whole value changed.
      boolean changed = false;
      switch (localFieldId) {
         case 0:
            LiveData titleData = (LiveData)object;
            if (fieldId == 0) {
               synchronized (this) {
                  // Slot 0 maps to bit 1, so on the next pass only the title block reads and
                  // writes again.
                  this.dirtyFlags |= 1L;
                  changed = true;
               }
            }

            // Returning true tells the library a rebind is needed; any other fieldId returns false
            // and schedules nothing.
            return changed;
         case 1:
            LiveData countData = (LiveData)object;
            if (fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 2L;
                  changed = true;
               }
            }

            return changed;
         case 2:
            LiveData priceData = (LiveData)object;
            if (fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 4L;
                  changed = true;
               }
            }

            return changed;
         case 3:
            LiveData stationData = (LiveData)object;
            if (fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 8L;
                  changed = true;
               }
            }

            return changed;
         case 4:
            LiveData hoursData = (LiveData)object;
            if (fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 16L;
                  changed = true;
               }
            }

            return changed;
         default:
            return false;
      }
   }

   @Override
   public void setViewModel(FuelingFlowViewModel viewModel) {
      // Replacing the model sets bit 32, which every per-value mask includes, so all five LiveData
      // are re-registered against the new model on the next pass.
      this.viewModel = viewModel;
      synchronized (this) {
         this.dirtyFlags |= 32L;
      }

      this.notifyPropertyChanged(1);
      this.requestRebind();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // The flags are reset to the all bit rather than OR-ed, which is enough because 64 is in
         // every mask.
         this.dirtyFlags = 64L;
      }
      requestRebind();
   }

   /** Variable id 1 is the view model. */
   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Any other variable id is rejected with false and leaves the model unchanged.
      if (variableId != 1) {
         return false;
      }
      setViewModel((FuelingFlowViewModel) variable);
      return true;
   }
}
