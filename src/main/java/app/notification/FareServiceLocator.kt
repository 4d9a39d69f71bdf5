package app.notification

import app.v1.useraccount.UserProfileStore
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Holds a lazily injected [UserProfileStore].
 */
class FareServiceLocator : KoinComponent {

    /**
     * Lazily resolved [UserProfileStore] from Koin.
     */
    val fareService: Lazy<UserProfileStore> = inject()

}
