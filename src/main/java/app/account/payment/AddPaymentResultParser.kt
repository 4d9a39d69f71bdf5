package app.account.payment

import android.net.Uri
import app.deeplink.DeepLinkResultParser
import app.user.account.payment.LoadPaymentMethodsResult as AddPaymentMethodResult
import resources.StringResolver

/**
 * resourcesProvider is public because the base parser reads it for fallback error text.
 */
class AddPaymentResultParser(
    val resourcesProvider: StringResolver
) : DeepLinkResultParser<AddPaymentMethodResult>() {
    /** The page redirects here when done; parseResult reads it. */
    val resultRedirectUrl: Uri = Uri.parse("ptapp://result")
}
