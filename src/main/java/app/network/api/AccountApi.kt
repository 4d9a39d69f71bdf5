/*
 * Wraps each account endpoint as a suspend function that builds one JsonApiRequest from an HTTP
 * verb, a URL, an optional body and the class the reply is decoded into. It then adds that request
 * to the shared RequestManager queue. The coroutine stays suspended inside
 * suspendCancellableCoroutine until the request completes through the continuation handed over as
 * deliver. The class keeps no state, so every call is independent and only the global queue is
 * shared. createDeactivationSurvey returns the DeactivationSurvey that submitDeactivationSurvey
 * takes, and that survey's surveyId then picks the submit URL.
 */
package app.network.api

import app.common.JsonApiRequest
import app.common.accountDetailsUrl
import app.common.applyDefaults
import app.deactivation.dto.DeactivationOffer
import app.deactivation.dto.DeactivationReasons
import app.deactivation.dto.DeactivationSurvey
import app.location.base.ServerUrls
import j.a.a.b2.b.network.account.AccountBalanceInfo
import j.a.a.b2.b.network.account.ChangeAccountState
import j.a.a.b2.b.network.account.UserName
import j.a.a.b2.b.network.account.payment.PaymentMethodsResponse
import j.a.a.b2.b.network.account.subscription.EmailSubscriptionsPayload
import app.notification.RequestManager
import com.android.volley.Request
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Has no fields, so one instance can serve any number of concurrent calls.
 */
class AccountApi {

    

    /**
     * PUTs the whole survey to a URL ending in the segment that ServerUrls.idSegment builds from
     * surveyId, and decodes the reply as the offer.
     */
    suspend fun submitDeactivationSurvey(survey: DeactivationSurvey): DeactivationOffer =
        suspendCancellableCoroutine { con ->
            val surveyId = survey.surveyId
            val url = ServerUrls.serverUrl() + "/v3/deactivation-surveys/" + ServerUrls.idSegment(surveyId)
            val request = JsonApiRequest(
                Request.Method.PUT, url,
                body = survey, responseClass = DeactivationOffer::class.java,
                deliver = con
            )
            // Defaults are applied before the request is queued, because once it is on the queue
            // Volley may start dispatching it.
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * Either name may be null and is sent as given; the reply is decoded back into a UserName.
     */
    suspend fun updateUserName(firstName: String?, lastName: String?): UserName =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.serverUrl() + "/v2/users/me/"
            val request = JsonApiRequest(
                Request.Method.PUT, url,
                body = UserName(firstName, lastName), responseClass = UserName::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * The body is a fixed ChangeAccountState, so the call needs no input. Decoding the reply as
     * Unit means the caller only waits for completion.
     */
    suspend fun deactivateAccount(): Unit =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.serverUrl() + "/v2/users/me/activation-state/"
            val request = JsonApiRequest(
                Request.Method.PUT, url,
                body = ChangeAccountState("ACCOUNT_DEACTIVATED"), responseClass = Unit::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * Reads the same dashboard URL that VehicleApi.fetchDashboard reads, but decodes the reply as
     * AccountBalanceInfo instead of TransponderOptions.
     */
    suspend fun fetchAccountBalance(): AccountBalanceInfo =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.dashboardUrl()
            val request = JsonApiRequest(
                Request.Method.GET, url,
                body = null, responseClass = AccountBalanceInfo::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * GETs from the same accountDetailsUrl that updateAccountDetails PUTs to, so both calls share
     * the EmailSubscriptionsPayload shape.
     */
    suspend fun fetchAccountDetails(): EmailSubscriptionsPayload =
        suspendCancellableCoroutine { con ->
            val request = JsonApiRequest(
                Request.Method.GET, accountDetailsUrl(),
                body = null, responseClass = EmailSubscriptionsPayload::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * A body-less GET whose reply is decoded as PaymentMethodsResponse.
     */
    suspend fun fetchPaymentMethods(): PaymentMethodsResponse =
        suspendCancellableCoroutine { con ->
            val request = JsonApiRequest(
                Request.Method.GET, ServerUrls.paymentMethodUrl(""),
                body = null, responseClass = PaymentMethodsResponse::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * POSTs the chosen reason; the survey returned here is the one to hand to
     * submitDeactivationSurvey.
     */
    suspend fun createDeactivationSurvey(reason: DeactivationReasons): DeactivationSurvey =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.serverUrl() + "/v3/deactivation-surveys/"
            val request = JsonApiRequest(
                Request.Method.POST, url,
                body = reason, responseClass = DeactivationSurvey::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * PUTs the edited payload to the account details URL and returns the server's decoded copy,
     * not the argument.
     */
    suspend fun updateAccountDetails(details: EmailSubscriptionsPayload): EmailSubscriptionsPayload =
        suspendCancellableCoroutine { con ->
            val request = JsonApiRequest(
                Request.Method.PUT, accountDetailsUrl(),
                body = details, responseClass = EmailSubscriptionsPayload::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }
}
