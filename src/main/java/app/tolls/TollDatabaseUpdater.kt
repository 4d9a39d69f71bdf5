package app.tolls

import app.util.toSessionToll
import com.miroza.data.model.toll.TollInfoData
import com.miroza.ptandroid.models.Toll
import com.raizlabs.android.dbflow.sql.language.SQLite

/** Replaces the local Toll table with a downloaded toll list, which the map and the version check read. */
class TollDatabaseUpdater {
    fun update(tolls: List<TollInfoData>) {
        SQLite.delete().from(Toll::class.java).execute()
        tolls.forEach { it.toSessionToll().save() }
    }
}
