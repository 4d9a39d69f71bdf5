package j.a.a.v1.tolls

import com.miroza.ptandroid.models.Toll

class LoadMapTolls(
    private val tollsRepository: TollsRepository
) {
    var tolls: List<Toll>? = null
    /** Whether each toll is supported, keyed by toll id. */
    internal val supportedByTollId = mutableMapOf<String, Boolean>()

    /** Whether each toll is of the express type, keyed by toll id. */
    internal val expressByTollId = mutableMapOf<String, Boolean>()

    private suspend fun fetchTolls(): List<Toll> {
        // If this throws, the cached list and both maps keep their previous contents.
        val tolls = tollsRepository.getTolls()
        this.tolls = tolls
        // Entries are overwritten but never removed, so ids missing from a refresh keep their old
        // values.
        tolls.forEach { toll ->
            supportedByTollId[toll.tollId] = toll.isSupported
            expressByTollId[toll.tollId] = toll.isExpressType
        }
        return tolls
    }

    suspend operator fun invoke(forceRefresh: Boolean): List<Toll> {
        return if (forceRefresh) {
            fetchTolls()
        } else {
            // Even an empty cached list is reused, and only forceRefresh fetches again.
            tolls ?: fetchTolls()
        }
    }
}
