/*
 * Resolves two view models from the given ViewModelStoreOwner through Koin, each on first access.
 */
package splash

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.KoinComponent

class FeaturesKoinComponent(viewModelStoreOwner: ViewModelStoreOwner) : KoinComponent {

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access should come from a single thread.
     */
    @JvmField val featuresViewModel: Lazy<FeaturesLoadingViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        viewModelStoreOwner.getViewModel(FeaturesLoadingViewModel::class)
    }

    @JvmField val analyticsTracker: Lazy<AppLaunchAnalytics> = lazy(LazyThreadSafetyMode.NONE) {
        viewModelStoreOwner.getViewModel(AppLaunchAnalytics::class)
    }
}
