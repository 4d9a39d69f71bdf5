/*
 * Declares two server calls: one reports an accepted version through callbacks, the other swaps
 * instance ids and returns a Result.
 */
package app.network.api

import app.map.error.ErrorCause

interface LorroNexGateway {
    
    fun postAcceptedVersion(
        acceptedVersion: String,
        tag: String,
        onSuccess: () -> Unit,
        onError: (ErrorCause) -> Unit
    )

    suspend fun sendInstanceId(
        oldInstanceId: String,
        newInstanceId: String,
        tag: String
    ): Result<Unit>
}
