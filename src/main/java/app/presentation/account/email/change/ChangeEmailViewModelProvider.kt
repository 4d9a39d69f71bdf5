/*
 * Resolves ChangeEmailAnalytics through Koin from the owner's store on first read, then reuses it.
 */
package app.presentation.account.email.change

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.KoinComponent

class ChangeEmailViewModelProvider(viewModelStoreOwner: ViewModelStoreOwner) : KoinComponent {
    /**
     * NONE is unsynchronized, so read from one thread only.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { viewModelStoreOwner.getViewModel<ChangeEmailAnalytics>() }
    val viewModel: ChangeEmailAnalytics get() = viewModelLazy.value
}
