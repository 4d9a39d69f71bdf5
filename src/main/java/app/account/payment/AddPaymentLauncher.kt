/*
 * Opens AddPaymentScreen from a fragment with startActivityForResult, so the reply arrives in that
 * fragment's onActivityResult. handleActivityResult turns the reply back into a payment-method
 * result, and the same requestCode links the two calls.
 */
package app.account.payment

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.user.account.payment.LoadPaymentMethodsResult as AddPaymentMethodResult
import com.miroza.ptandroid.ui.user.account.payment.AddPaymentScreen

class AddPaymentLauncher(
    private val fragment: Fragment,
    private val requestCode: Int
) {


    /**
     * A different request code, a cancelled activity or a missing AddPaymentResult extra all give
     * Idle. Callers can therefore pass every activity result through here.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): AddPaymentMethodResult {
        return if (requestCode == this.requestCode &&
            resultCode == Activity.RESULT_OK &&
            data?.hasExtra("AddPaymentResult") == true
        ) {
            data.getSerializableExtra("AddPaymentResult")
                    as AddPaymentMethodResult
        } else {
            AddPaymentMethodResult.Idle
        }
    }

    fun launchAddPayment() {
        fragment.startActivityForResult(
            Intent(fragment.requireContext(), AddPaymentScreen::class.java),
            requestCode
        )
    }


}
