/*
 * Brands whose names the gas station filter compares to station brands.
 */
package app.map.gasstation

enum class Brand {
    Shell,
    Chevron,
    Brand76
}
