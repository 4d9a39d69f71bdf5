/*
 * Callback that receives the list of parking amenities currently chosen in a filter.
 */
package j.a.a.a.p.b0.d.parkingfilter

import app.map.parking.ParkingAmenity

interface OptionsSelectionListener {
    fun onOptionsSelected(list: List<ParkingAmenity>)
}
