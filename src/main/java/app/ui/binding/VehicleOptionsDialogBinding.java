/*
 * Binds the garage's vehicle-options dialog. bind takes the inflated layout's root, casts it to
 * LinearLayout and finds the six option TextViews by id, so callers reach each option as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** dialog_vehicle_options: the actions of one vehicle in the garage. */
public final class VehicleOptionsDialogBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView viewVehicleOption;
   public final TextView openVehicleDetailsOption;
   public final TextView editVehicleOption;
   public final TextView detachVehicleOption;
   public final TextView deactivateVehicleOption;
   public final TextView deleteVehicleOption;

   private VehicleOptionsDialogBinding(View root) {
      // The cast throws ClassCastException unless bind gets the layout's root itself, not a parent
      // or a child view.
      this.root = (LinearLayout) root;
      // findViewById searches root and its descendants, and an id absent from the layout leaves
      // that field null rather than failing here.
      this.viewVehicleOption = root.findViewById(R.id.viewVehicleOption);
      this.openVehicleDetailsOption = root.findViewById(R.id.openVehicleDetailsOption);
      this.editVehicleOption = root.findViewById(R.id.editVehicleOption);
      this.detachVehicleOption = root.findViewById(R.id.detachVehicleOption);
      this.deactivateVehicleOption = root.findViewById(R.id.deactivateVehicleOption);
      this.deleteVehicleOption = root.findViewById(R.id.deleteVehicleOption);
   }

   public static VehicleOptionsDialogBinding bind(View root) {
      return new VehicleOptionsDialogBinding(root);
   }

   @Override
   public View getRoot() {
      return root;
   }
}
