package splash

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.KoinComponent

class FeaturesKoinComponent(viewModelStoreOwner: ViewModelStoreOwner) : KoinComponent {

    /**
     * Unsynchronized lazy; read only from one thread. The owner's store keeps one instance per
     * owner.
     */
    val featuresViewModel: FeaturesLoadingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        viewModelStoreOwner.getViewModel(FeaturesLoadingViewModel::class)
    }

    val analyticsTracker: AppLaunchAnalytics by lazy(LazyThreadSafetyMode.NONE) {
        viewModelStoreOwner.getViewModel(AppLaunchAnalytics::class)
    }
}
