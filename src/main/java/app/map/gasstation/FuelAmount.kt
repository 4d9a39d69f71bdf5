/*
 * Seven fuel amount choices, ending with a fill-up option.
 */
package app.map.gasstation

enum class FuelAmount {
    FuelAmount15,
    FuelAmount20,
    FuelAmount30,
    FuelAmount40,
    FuelAmount50,
    FuelAmount60,
    FuelAmountFillUp
}
