package app.zalrelor.order.listeners

import app.dashboard.modules.Result
import app.user.payment.PaymentMethodsViewModel
import com.miroza.ptandroid.models.UserCard

/** The shipping form's reads of the loaded cards, in the order the card names list them. */
fun PaymentMethodsViewModel.getPaymentMethods(): List<UserCard> =
    (resultLiveData.value as? Result.Success<List<UserCard>>)?.data.orEmpty()

fun PaymentMethodsViewModel.getCardNames() = cardNames

val PaymentMethodsViewModel.paymentMethodsState get() = resultLiveData

fun PaymentMethodsViewModel.resetState() = setIdle()
