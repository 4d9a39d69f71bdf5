/*
 * Groups a resolver, a coroutine scope and dispatchers for update tasks, plus a mutable slot that
 * can hold a job.
 */
package app.geofence.update

import app.di3.AppDispatchers
import app.location.geo.LocationResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class UserStateUpdateWrapper(
    val userStateUpdater: LocationResolver,
    val coroutineScope: CoroutineScope,
    val dispatchers: AppDispatchers,
) {

    @JvmField var job: Job? = null

}
