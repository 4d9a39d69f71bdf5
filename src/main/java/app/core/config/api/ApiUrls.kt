package app.core.config.api

import app.location.base.ServerUrls

/** The dashboard's server addresses, read from ServerUrls each time. */
object ApiUrls {
    val BASE_URL: String get() = ServerUrls.serverUrl()

    fun dashboardUrl(): String = ServerUrls.dashboardUrl()

    /** The payment methods, or one of them when resourceId is not empty. */
    fun resourceUrl(resourceId: String): String = ServerUrls.paymentMethodUrl(resourceId)
}
