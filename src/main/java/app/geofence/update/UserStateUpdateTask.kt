/*
 * Holds one coordinate pair; run hands it to the wrapper's resolver and suspends until that
 * resolver returns.
 */
package app.geofence.update

class UserStateUpdateTask(
    private val wrapper: UserStateUpdateWrapper,
    private val latitude: Double,
    private val longitude: Double,
) {
    suspend fun run() {
        wrapper.userStateUpdater.resolve(
            latitude = latitude,
            longitude = longitude
        )
    }
}
