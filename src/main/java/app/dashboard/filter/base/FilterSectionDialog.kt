/*
 * Base bottom sheet for filter dialogs. Subclasses call addFilterChips to fill a section with one
 * chip per filter item, and each chip is wired to a shared check listener.
 */
package app.dashboard.filter.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.CompoundButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.mode.filter.MapObjectsFilterSection
import org.koin.core.KoinComponent

internal abstract class FilterSectionDialog(context: Context) : BottomSheetDialog(context, R.style.thToolTip), KoinComponent {

    fun addFilterChips(
        section: MapObjectsFilterSection,
        filterItemViews: List<MapObjectsFilterSection.FilterItemView>,
        optionChangedListener: CompoundButton.OnCheckedChangeListener
    ) {
        for (filterItemView in filterItemViews) {
            // Inflated without attaching, so the chip gets the container's layout params; the next
            // lines add it once.
            val view = LayoutInflater.from(section.context).inflate(R.layout.view_chip_multy_choice, section.binding.filterSectionOptions, false)
            val chip = view as Chip

            section.binding.filterSectionOptions.addView(view)

            // The chip id is the item id, so checked chips can be mapped back to options by id.
            chip.id = filterItemView.itemId
            chip.text = filterItemView.text
            chip.isChecked = filterItemView.checked

            // The listener is attached after isChecked is set, so setting the initial state does
            // not call it.
            chip.setOnCheckedChangeListener(optionChangedListener)
        }
    }
}
