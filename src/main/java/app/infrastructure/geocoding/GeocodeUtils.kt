/*
 * Empty class that holds no state and defines no operations.
 */
package app.infrastructure.geocoding

class GeocodeUtils {

}
