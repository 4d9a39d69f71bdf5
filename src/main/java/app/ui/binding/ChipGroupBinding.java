package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

/**
 * root is a plain View, not a layout type, and a() returns it as given.
 */
public final class ChipGroupBinding implements q.j0.a {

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
    public View a() {
        return root;
    }
}
