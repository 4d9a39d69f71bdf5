/*
 * Runs one tag activation and reports it on the view model's resultLiveData. It posts Empty first,
 * then Success, or Failure holding the AddZalreLorException's cause. Other exceptions pass to the
 * caller.
 */
package app.vehicle.zalrelor

import app.dashboard.modules.Result
import app.zalrelor.ZalreLorType
import app.toll.tag.AddZalreLorException
import j.a.a.b2.b.network.zalrelor.ActivatedZalreLorInfo

class ActivateZalreLorClickedCoroutine(private val viewModel: ActivateZalreLorViewModel, private val tagNumber: String, private val tagType: ZalreLorType) {

    suspend operator fun invoke() {
        viewModel.resultLiveData.value = Result.Empty

        try {
            when(tagType) {
                // Only this type is handled; its branch supplies the fixed vendor name that is
                // sent with the tag number.
                ZalreLorType.FASTRAK_TCA -> {
                    val vendorName = "FASTRAK-TCA"
                    viewModel.addZalreLor.addTag(ActivatedZalreLorInfo(vendorName, tagNumber))
                }
            }
            viewModel.resultLiveData.value = Result.Success(Unit)
        }
        catch (e: AddZalreLorException) {
            viewModel.resultLiveData.value = Result.Failure(e.errorCause)
        }

    }

}
