package app.tolls

import app.di3.AppDispatchers
import com.miroza.ptandroid.models.Toll
import com.raizlabs.android.dbflow.sql.language.SQLite
import j.a.a.v1.tolls.TollsRepository
import kotlinx.coroutines.withContext

/** The downloaded tolls, read from the local Toll table off the main thread. */
class FlowTollsRepository(val dispatchers: AppDispatchers) : TollsRepository {
    override suspend fun getTolls(): List<Toll> = withContext(dispatchers.ioDispatcher) {
        SQLite.select().from(Toll::class.java).queryList()
    }
}
