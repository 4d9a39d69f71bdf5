package app.geofence.update

import app.di3.AppDispatchers
import app.location.geo.LocationResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class UserStateUpdateWrapper(
    val userStateUpdater: LocationResolver,
    private val coroutineScope: CoroutineScope,
    private val dispatchers: AppDispatchers,
) {

    private var job: Job? = null

}
