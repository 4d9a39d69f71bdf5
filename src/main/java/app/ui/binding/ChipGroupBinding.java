package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

/**
 * root is a plain View, not a layout type, and getRoot() returns it as given.
 */
public final class ChipGroupBinding implements androidx.viewbinding.ViewBinding {

    public final View root;
    public final TextView titleText;
    public final ChipGroup chipGroup;

    public ChipGroupBinding(
            View root,
            TextView titleText,
            ChipGroup chipGroup) {
        this.root = root;
        this.titleText = titleText;
        this.chipGroup = chipGroup;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
