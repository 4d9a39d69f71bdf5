/*
 * Waits for the Firebase installation id, then fetches and activates remote config, and finally
 * signals completion by setting liveData to Unit.
 */
package splash

import androidx.lifecycle.MutableLiveData
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

class FeaturesLoadingCoroutine(
    private val remoteConfig: FirebaseRemoteConfig,
    private val liveData: MutableLiveData<Unit>
) {
    suspend operator fun invoke() {
        try {
            // Only completion is awaited and the id itself is discarded.
            FirebaseInstallations.getInstance().id.await()
            remoteConfig.fetchAndActivate().await()
            // Uses setValue, so this must run on the main thread.
            liveData.value = Unit
        } catch (ex: Exception) {
            // Loading counts as finished even when the fetch fails
            liveData.value = Unit
        }
    }
}
