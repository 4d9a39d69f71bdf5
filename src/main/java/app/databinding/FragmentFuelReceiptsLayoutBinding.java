/*
 * Binds fragment_fuel_receipts_layout, whose root view is the receipts RecyclerView itself, so the
 * root and the list field are the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** Views of res/layout/fragment_fuel_receipts_layout.xml: the receipts list is the root. */
public final class FragmentFuelReceiptsLayoutBinding implements ViewBinding {
    public final RecyclerView receiptsRecyclerView;

    private FragmentFuelReceiptsLayoutBinding(RecyclerView root) {
        this.receiptsRecyclerView = root;
    }

    public static FragmentFuelReceiptsLayoutBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds getRoot() to a container.
        return new FragmentFuelReceiptsLayoutBinding((RecyclerView) inflater.inflate(R.layout.fragment_fuel_receipts_layout, null, false));
    }

    @Override
    public View getRoot() {
        return receiptsRecyclerView;
    }
}
