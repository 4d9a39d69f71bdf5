/*
 * Holds the fuel type and brand choices shown as filter chips. Each choice is keyed by its chip id
 * and has a label string. The inherited getSelectedOptions extension turns checked chip ids back
 * into these values.
 */
package app.dashboard.filter.fuel

import app.dashboard.filter.base.FilterItemUiModel
import app.dashboard.filter.base.OptionSelector
import app.map.gasstation.Brand
import app.map.gasstation.FuelType
import com.miroza.ptandroid.R

internal class FuelAndBrandOptions : OptionSelector<FuelType>() {

    /**
     * mapOf keeps insertion order, so the chips appear in this order. A repeated key would replace
     * the earlier entry.
     */
    val fuelTypeOptions = mapOf(
        R.id.chipTypeRegular to FilterItemUiModel(FuelType.Regular, R.string.gas_type_regular),
        R.id.chipTypeMidgrade to FilterItemUiModel(FuelType.Medium, R.string.gas_type_mid_grade),
        R.id.chipTypePremium to FilterItemUiModel(FuelType.Premium, R.string.gas_type_premium),
        R.id.chipTypeElectric to FilterItemUiModel(FuelType.Electric, R.string.gas_type_electric),
        R.id.chipTypeHydroElectric to FilterItemUiModel(FuelType.Hydro, R.string.gas_type_hydro),
        R.id.chipTypeDiesel to FilterItemUiModel(FuelType.Diesel, R.string.gas_type_diesel)
    )

    val brandOptions = mapOf(
        R.id.chipSortShell to FilterItemUiModel(Brand.Shell, R.string.gas_brand_shell),
        R.id.chipSortChevron to FilterItemUiModel(Brand.Chevron, R.string.gas_brand_chevron),
        R.id.chipSort76 to FilterItemUiModel(Brand.Brand76, R.string.gas_brand_76)
    )
}
