/*
 * Chains two store callbacks: requestPermission yields an id, then requestLocationUpdates yields a
 * token. Both values and the user id go to executeIfNecessary in a coroutine on the view model's
 * scope.
 */
package presentation.user.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UpdateInstanceIdTokenIfExpiredCoroutine(
    private val viewModel: SendInstanceIdTokenViewModel,
    private val userId: String
) {
    /**
     * Not a suspend function, so it returns at once; the send happens only when both callbacks
     * fire.
     */
    fun invokeSuspend() {
        viewModel.run {
                instanceIdTokenStore.requestPermission(null) { id ->
                    instanceIdTokenStore.requestLocationUpdates(null) { token ->
                        viewModelScope.launch {
                            sendInstanceIdToken.executeIfNecessary(userId, token, id)
                        }
                    }
                }
            }
        }
    }
