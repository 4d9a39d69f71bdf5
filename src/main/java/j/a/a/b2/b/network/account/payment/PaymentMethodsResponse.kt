package j.a.a.b2.b.network.account.payment

import com.google.gson.annotations.SerializedName
import com.miroza.ptandroid.models.UserCard

/**
 * Response to request for a list of user payment methods.
 *
 * @param paymentMethods
 *   User's payment methods.
 */
data class PaymentMethodsResponse(
    @SerializedName("result") var paymentMethods: List<UserCard>?,
)
