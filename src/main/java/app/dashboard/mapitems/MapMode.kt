/*
 * Map item categories, each tied to one MapItemsState.
 */
package app.dashboard.mapitems

enum class MapMode {
    PARKING,
    GAS,
    TOLLS
}
