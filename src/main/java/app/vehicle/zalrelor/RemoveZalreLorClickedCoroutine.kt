/*
 * Removes one tag and reports it on the view model's resultLiveData: Empty, then Success, or
 * Failure holding the RemoveZalreLorException's cause. It runs in that view model's scope.
 */
package app.vehicle.zalrelor

import app.dashboard.modules.Result
import app.toll.tag.RemoveZalreLorException

class RemoveZalreLorClickedCoroutine(
    private val viewModel: RemoveZalreLorViewModel,
    private val tagNumber: String
) {


    suspend operator fun invoke() {
        viewModel.resultLiveData.value = Result.Empty

        try {
            viewModel.removeZalreLor.removeTag(tagNumber)
            viewModel.resultLiveData.value = Result.Success(Unit)

        } catch (e: RemoveZalreLorException) {
            viewModel.resultLiveData.value = Result.Failure(e.errorCause)
        }


    }

}
