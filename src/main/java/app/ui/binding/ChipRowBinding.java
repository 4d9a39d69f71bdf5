/*
 * View binding for a row whose root is a HorizontalScrollView. It exposes only the root and the
 * ChipGroup, so callers reach the individual chips through the group.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipRowBinding implements androidx.viewbinding.ViewBinding {

    public final HorizontalScrollView root;
    public final ChipGroup chipGroup;

    public ChipRowBinding(
            HorizontalScrollView root,
            Chip pushChip, Chip otcChip, Chip cashChip,
            Chip cardChip, Chip autoPayChip,
            ChipGroup chipGroup) {
        this.root = root;
        this.chipGroup = chipGroup;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
