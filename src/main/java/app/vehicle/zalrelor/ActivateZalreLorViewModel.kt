/*
 * Holds the tag-activation service and one result stream, written by both the activation coroutine
 * and showErrorMessage. activateZalreLorClicked suspends, so the caller supplies the scope and
 * must run it on the main thread, where LiveData values are set.
 */
package app.vehicle.zalrelor

import app.analytics.livedata.ResultViewModel
import app.dashboard.modules.Result
import app.map.error.ErrorCause
import app.zalrelor.ZalreLorType
import app.toll.tag.AddZalreLor
import resources.StringResolver

class ActivateZalreLorViewModel(val addZalreLor: AddZalreLor, val resourcesProvider: StringResolver) : ResultViewModel<Unit>() {

    var tagNumber: String? = null
    var tagType: ZalreLorType? = null

    /** Activates the tag typed in; the screen follows the result through resultLiveData. */
    suspend fun activateZalreLorClicked(tagNumber: String, tagType: ZalreLorType) =
        ActivateZalreLorClickedCoroutine(this, tagNumber, tagType)()


    fun showErrorMessage(messageId: Int) {

        // Resolves the string resource and posts it as a recoverable Failure.
        resultLiveData.value = Result.Failure(
            ErrorCause(
            message = resourcesProvider.getString(messageId),
            recoverable = true
        )
        )
    }

}
