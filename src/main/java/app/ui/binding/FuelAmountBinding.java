package app.ui.binding;

import android.view.View;

import com.miroza.ptandroid.ui.fuel.SelectFuelAmountView;

import q.j0.a;

/**
 * Root and selectFuelAmountBig have the same type; a() returns the root, not selectFuelAmountBig.
 */
public final class FuelAmountBinding implements a {
    public final SelectFuelAmountView rootView;
    public final SelectFuelAmountView selectFuelAmountBig;

    public FuelAmountBinding(SelectFuelAmountView rootView, SelectFuelAmountView selectFuelAmountBig) {
        this.rootView = rootView;
        this.selectFuelAmountBig = selectFuelAmountBig;
    }

    @Override
    public View a() {
        return this.rootView;
    }
}
