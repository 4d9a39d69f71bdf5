package app.paidevent.details

import app.bralanix.network.ApiClient
import org.koin.core.KoinComponent
import org.koin.core.inject

/** Gives a toll screen the shared [ApiClient] of the paid tolls list, resolved on first use. */
class TollServiceHolder : KoinComponent {
    @JvmField val service: Lazy<ApiClient> = inject()
}
