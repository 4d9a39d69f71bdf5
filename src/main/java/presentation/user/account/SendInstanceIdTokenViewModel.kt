/*
 * Holds the token-sending use case and token store, which UpdateInstanceIdTokenIfExpiredCoroutine
 * reaches through this view model.
 */
package presentation.user.account

import androidx.lifecycle.ViewModel
import data.source.instanceid.InstanceIdTokenStore
import j.a.a.v1.vehicle.SendInstanceIdToken

class SendInstanceIdTokenViewModel(
    val sendInstanceIdToken: SendInstanceIdToken,
    val instanceIdTokenStore: InstanceIdTokenStore
) : ViewModel() {

    companion object
}
