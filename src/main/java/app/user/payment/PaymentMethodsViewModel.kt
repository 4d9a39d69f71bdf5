/*
 * Publishes the user's payment cards on resultLiveData and keeps the last loaded list in the
 * SavedStateHandle. On creation it loads only when no list is saved yet, so a recreated view model
 * republishes the saved list; reloadPaymentMethods always loads again.
 */
package app.user.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.dashboard.modules.Result
import app.user.account.payment.LoadPaymentMethods
import app.user.account.payment.LoadPaymentMethodsException
import com.miroza.ptandroid.models.UserCard
import kotlinx.coroutines.launch

class PaymentMethodsViewModel(
    private val stateHandle: SavedStateHandle,
    private val loadPaymentMethods: LoadPaymentMethods,
) : ResultViewModel<List<UserCard>>() {

    init {
        fetchPaymentMethods(!stateHandle.contains(PaymentMethodsKey))
    }

    /**
     * Throws through requireNotNull while no list has been saved, for instance before the first
     * load finishes or after it failed.
     */
    val cardNames get() = paymentMethods.map { it.displayName }.toTypedArray()

    private val paymentMethods: List<UserCard>
        get() = requireNotNull(stateHandle.get<List<UserCard>>(PaymentMethodsKey))

    fun reloadPaymentMethods() {
        fetchPaymentMethods(true)
    }

    // Loads the list from the use case, or publishes the one already kept in the state handle
    private fun fetchPaymentMethods(shouldFetch: Boolean) {
        viewModelScope.launch {
            if (shouldFetch) {
                try {
                    resultLiveData.value = Result.Empty
                    val paymentMethodList = loadPaymentMethods.execute()
                    // Saved before Success is published, so an observer reacting to Success can
                    // already read cardNames; on failure the previously saved list is kept.
                    stateHandle[PaymentMethodsKey] = paymentMethodList
                    resultLiveData.value = Result.Success(paymentMethodList)
                } catch (exception: LoadPaymentMethodsException) {
                    resultLiveData.value = Result.Failure(exception.errorCause)
                }
            } else {
                resultLiveData.value = Result.Success(paymentMethods)
            }
        }
    }

    companion object {
        private const val PaymentMethodsKey = "PaymentMethodsKey"
    }
}
