package app.account.payment

import app.deeplink.DeepLinkResultParser
import com.miroza.ptandroid.domain.user.account.payment.AddPaymentMethodResult
import resources.StringResolver

/**
 * resourcesProvider is public because the base parser reads it for fallback error text.
 */
class AddPaymentResultParser(
    val resourcesProvider: StringResolver
) : DeepLinkResultParser<AddPaymentMethodResult>()
