package app.deeplink

import android.net.Uri
import app.account.payment.AddPaymentResultParser
import app.user.account.payment.LoadPaymentMethodsResult as AddPaymentMethodResult

abstract class DeepLinkResultParser<R> {

    fun parseResult(uri: Uri?): R {
        return uri?.let {
            if ("ptapp" == it.scheme && "result" == it.host) {
                // For example, ?success=false&error_message=Declined gives Failure("Declined").
                return@let if (it.getBooleanQueryParameter("success", false)) {
                    AddPaymentMethodResult.Loading
                } else {
                    AddPaymentMethodResult.Failure(
                        it.getQueryParameter("error_message")
                            ?: (this as AddPaymentResultParser).resourcesProvider.getString(
                                com.miroza.ptandroid.R.string.unknown_error_message
                            )
                    )
                }
            }
            null
        } as R
    }
}
