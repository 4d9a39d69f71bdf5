package app.ui.binding;

import android.view.View;

import com.miroza.ptandroid.ui.fuel.SelectFuelAmountView;

import androidx.viewbinding.ViewBinding;

/**
 * Root and selectFuelAmountBig have the same type; getRoot() returns the root, not selectFuelAmountBig.
 */
public final class FuelAmountBinding implements ViewBinding {
    public final SelectFuelAmountView rootView;
    public final SelectFuelAmountView selectFuelAmountBig;

    public FuelAmountBinding(SelectFuelAmountView rootView, SelectFuelAmountView selectFuelAmountBig) {
        this.rootView = rootView;
        this.selectFuelAmountBig = selectFuelAmountBig;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
