/*
 * Interface with no members, so implementing it requires no methods.
 */
package app.geofence.update

interface LocationStateListener {
}
