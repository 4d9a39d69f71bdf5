/*
 * Amenities that the parking filter matches by name against entity amenity strings.
 */
package app.map.parking

enum class ParkingAmenity {
    Covered,
    Attendant,
    Lighted,
    ElectricCharging
}
