/*
 * Fixed set of parking amenity filter options keyed by chip view id, each paired with the string
 * resource used as its label.
 */
package j.a.a.a.p.b0.d.parkingfilter

import app.map.parking.ParkingAmenity
import app.dashboard.filter.base.FilterItemUiModel
import app.dashboard.filter.base.OptionSelector
import com.miroza.ptandroid.R

class ParkingOptionsSource : OptionSelector<ParkingAmenity>() {


    /**
     * mapOf keeps insertion order, so the dialog builds its chips in this order; keys must be
     * unique, because a repeated id would keep only the last entry.
     */
    val options: Map<Int, FilterItemUiModel<ParkingAmenity>> = mapOf(
            R.id.filter_map_item_covered to FilterItemUiModel(ParkingAmenity.Covered, R.string.parking_covered),
            R.id.filter_map_item_attended to FilterItemUiModel(ParkingAmenity.Attendant, R.string.parking_attended),
            R.id.filter_map_item_lighted to FilterItemUiModel(ParkingAmenity.Lighted, R.string.parking_lighted),
            R.id.filter_map_item_electric_charging to FilterItemUiModel(ParkingAmenity.ElectricCharging, R.string.parking_electric_charging)
    )

}
