/*
 * Lazily resolves the PIN verification screen's collaborators: analytics as a ViewModel scoped to
 * the given store owner, and each of the rest from Koin on its first read.
 */
package app.pin.verification

import androidx.lifecycle.ViewModelStoreOwner
import app.domain.settings.RemoteConfigSource
import app.geofence.update.UserStateUpdateWrapper
import app.permission.location.LocationPermissionHandler
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.KoinComponent
import org.koin.core.get

class PinVerificationDependencies(viewModelStoreOwner: ViewModelStoreOwner) : KoinComponent {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so these properties must only be read from one
     * thread.
     */
    val analytics: PinVerificationAnalytics by lazy(LazyThreadSafetyMode.NONE) { viewModelStoreOwner.getViewModel<PinVerificationAnalytics>() }

    val layout by lazy(LazyThreadSafetyMode.NONE) { get<PinVerificationLayout>() }

    val featureResolver by lazy(LazyThreadSafetyMode.NONE) { get<RemoteConfigSource>() }

    val pinRepository by lazy(LazyThreadSafetyMode.NONE) { get<UserStateUpdateWrapper>() }

    val resendAnalytics by lazy(LazyThreadSafetyMode.NONE) { get<LocationPermissionHandler>() }
}
