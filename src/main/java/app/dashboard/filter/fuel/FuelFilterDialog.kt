/*
 * Bottom sheet that shows fuel type and brand chips, pre-checks those in the lists passed in, and
 * reports the whole selection on every toggle. The layout is inflated in init, and the chips are
 * added in onCreate through addFilterChips. The shared change listener reads the checked chip ids
 * of both sections and maps them through FuelAndBrandOptions.
 */
package app.dashboard.filter.fuel

import android.content.Context
import android.os.Bundle
import android.widget.CompoundButton
import app.dashboard.filter.base.FilterSectionDialog
import app.map.gasstation.Brand
import app.map.gasstation.FuelType
import app.ui.binding.GasStationFilterDialogBinding
import com.miroza.ptandroid.ui.dashboard.mode.filter.MapObjectsFilterSection
import org.koin.core.get

internal class FuelFilterDialog(
    context: Context,
    private val selectedBrandTypes: List<Brand>,
    private val selectedFuelTypes: List<FuelType>
) : FilterSectionDialog(context) {

    private val filterBinding: GasStationFilterDialogBinding
    /**
     * Resolved from Koin on first access, without synchronization.
     */
    private val optionsLazy: Lazy<FuelAndBrandOptions> = lazy(LazyThreadSafetyMode.NONE) { get() }
    private val options by optionsLazy

    /**
     * Does nothing while selectionListener is null. Otherwise it sends both full lists: checking
     * Premium while Shell is checked sends [Premium] and [Shell].
     */
    private val filterChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        selectionListener?.let { listener ->
            val fuelTypes = with (options) { fuelTypeOptions
                .getSelectedOptions(filterBinding.fuelTypeFiltersSection.binding.filterSectionOptions.checkedChipIds) }
            val brands = with (options) { brandOptions
                .getSelectedOptions(filterBinding.brandsFiltersSection.binding.filterSectionOptions.checkedChipIds) }
            listener.onFiltersChanged(fuelTypes, brands)
        }
    }

    var selectionListener: FilterSelectionListener? = null

    init {
        filterBinding = GasStationFilterDialogBinding.inflate(layoutInflater)
        setContentView(filterBinding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked state comes from the constructor lists. Selected values that have no entry in
        // the options get no chip.
        val fuelTypeFilterItems = options.fuelTypeOptions.map { (id, option) ->
            MapObjectsFilterSection.FilterItemView(id, option.option in selectedFuelTypes, context.getString(option.label))
        }
        val brandTypeFilterItems = options.brandOptions.map { (id, option) ->
            MapObjectsFilterSection.FilterItemView(id, option.option in selectedBrandTypes, context.getString(option.label))
        }

        addFilterChips(filterBinding.fuelTypeFiltersSection, fuelTypeFilterItems, filterChangeListener)
        addFilterChips(filterBinding.brandsFiltersSection, brandTypeFilterItems, filterChangeListener)
    }
}
