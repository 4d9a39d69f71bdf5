package app.onboarding2

import androidx.lifecycle.ViewModelStoreOwner
import j.i.c.x.n
import x.b.c.a
import x.b.c.f

/**
 * The view model is created lazily without synchronization, so the first read of viewModel must
 * happen on one thread only.
 */
class OnboardingViewModelHolder constructor(viewModelStoreOwner: ViewModelStoreOwner, private val onboarding: Boolean) : f {
    val viewModel: OnboardingAnalytics by lazy(LazyThreadSafetyMode.NONE) {
        n.e1(viewModelStoreOwner, OnboardingAnalytics::class, null, { n.r2(onboarding) }) as OnboardingAnalytics
    }

    override fun d(): a {
        return n.N0()
    }
}
