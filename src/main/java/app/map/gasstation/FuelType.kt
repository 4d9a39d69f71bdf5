/*
 * Fuel types whose names the gas station filter matches exactly.
 */
package app.map.gasstation

enum class FuelType {
    Regular,
    Medium,
    Premium,
    Electric,
    Hydro,
    Diesel
}
