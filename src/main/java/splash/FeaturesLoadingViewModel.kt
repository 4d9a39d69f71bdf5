/*
 * The first read of featuresLoadedState creates the LiveData and starts the load in
 * viewModelScope. Later reads return the same instance, so loading runs once per view model.
 */
package splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.launch

class FeaturesLoadingViewModel(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) : ViewModel() {

    val featuresLoadedState by lazy {
        val liveData = MutableLiveData<Unit>()
        // Launching without a dispatcher runs on the main thread, which the coroutine's setValue
        // calls require.
        viewModelScope.launch {
            FeaturesLoadingCoroutine(
                remoteConfig = firebaseRemoteConfig,
                liveData = liveData
            ).invoke()
        }
        liveData
    }
}
