/*
 * Abstract data binding for the fueling-now panel. It stores the title, value and action views,
 * holds the FuelingFlowViewModel that a subclass binds, and looks up the activation code view
 * directly. inflate() returns a VehicleCountBinding over the inflated layout, and setViewModel()
 * is implemented there.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.fuel.viewmodel.FuelingFlowViewModel;

public abstract class ValueActionBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public FuelingFlowViewModel viewModel;
    public final TextView titleText;
    public final Button actionButton;
    public final TextView valueText;
    public final TextView fuelingActivationCode;

    public ValueActionBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView captionText,
            Button actionButton,
            ImageView iconImage,
            TextView valueText,
            TextView noteText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.valueText = valueText;
        // This view is not among the constructor arguments. It is found by id on root, so the
        // field is null if the layout has no view with that id.
        this.fuelingActivationCode = root.findViewById(com.miroza.ptandroid.R.id.fuelingActivationCode);
    }

    /** Inflates res/layout/fragment_fueling_now.xml with its data binding. */
    public static ValueActionBindingBase inflate(android.view.LayoutInflater inflater) {
        // Inflated without a parent and with a null binding component.
        return new VehicleCountBinding(null, inflater.inflate(com.miroza.ptandroid.R.layout.fragment_fueling_now, null, false));
    }

    public abstract void setViewModel(FuelingFlowViewModel fuelingFlowViewModel);
}
