/*
 * Contract for a suspending lookup that takes a latitude and longitude and returns nothing.
 */
package app.location.geo

interface LocationResolver
{
    suspend fun resolve(latitude: Double, longitude: Double)
}
