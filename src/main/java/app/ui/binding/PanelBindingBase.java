/*
 * Abstract data binding for the fueling-complete panel. It stores the header, subtitle and value
 * texts and the action button, and holds the FuelingFlowViewModel that a subclass binds to.
 * inflate() returns a VehicleDetailBinding built over the inflated layout. setViewModel() is
 * implemented in that subclass, which stores the model and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.fuel.viewmodel.FuelingFlowViewModel;

public abstract class PanelBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public FuelingFlowViewModel viewModel;
    public final TextView headerText;
    public final Button actionButton;
    public final TextView subtitleText;
    public final TextView valueText;

    public PanelBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView headerText,
            View firstDivider, View secondDivider,
            TextView captionText, TextView detailText,
            TextView hintText, TextView infoText,
            ConstraintLayout contentLayout,
            TextView extraText,
            TextView subtitleText,
            TextView noteText,
            TextView summaryText,
            TextView valueText,
            Button actionButton) {
        // localFieldCount tells ViewDataBinding how many observed fields the subclass registers;
        // VehicleDetailBinding passes 3.
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.actionButton = actionButton;
    }

    /** Inflates res/layout/fragment_fueling_complete.xml with its data binding. */
    public static PanelBindingBase inflate(android.view.LayoutInflater inflater) {
        // Inflated with a null parent, so no container layout params are applied, and with a null
        // binding component.
        return new VehicleDetailBinding(null, inflater.inflate(com.miroza.ptandroid.R.layout.fragment_fueling_complete, null, false));
    }

    public abstract void setViewModel(FuelingFlowViewModel fuelingFlowViewModel);
}
