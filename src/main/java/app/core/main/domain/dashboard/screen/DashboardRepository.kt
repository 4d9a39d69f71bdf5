package app.core.main.domain.dashboard.screen

import app.core.main.domain.dashboard.tolls.TollHolder
import com.miroza.ptandroid.models.Toll
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.concurrent.Executors

/** Loads the stored toll table off the main thread into the toll holder. */
class DashboardRepository(private val tollHolder: TollHolder) {
    private val executor = Executors.newSingleThreadExecutor()

    fun loadDashboardData(tag: String) {
        executor.execute {
            Thread.currentThread().name = "DashboardRepository-$tag"
            tollHolder.tolls.postValue(SQLite.select().from(Toll::class.java).queryList())
        }
    }
}
