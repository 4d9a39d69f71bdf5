/*
 * Lazily gets an OnboardingAnalytics from the given ViewModelStoreOwner through Koin, passing the
 * onboarding flag as its parameter.
 */
package app.onboarding2

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.context.KoinContextHandler
import org.koin.core.parameter.parametersOf

class OnboardingViewModelHolder constructor(viewModelStoreOwner: ViewModelStoreOwner, private val onboarding: Boolean) : KoinComponent {
    /**
     * NONE mode does no locking, so the first access should stay on one thread.
     */
    val viewModel: OnboardingAnalytics by lazy(LazyThreadSafetyMode.NONE) {
        viewModelStoreOwner.getViewModel(OnboardingAnalytics::class, null, { parametersOf(onboarding) }) as OnboardingAnalytics
    }

    override fun getKoin(): Koin {
        return KoinContextHandler.get()
    }
}
