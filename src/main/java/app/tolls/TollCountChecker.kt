package app.tolls

import com.miroza.ptandroid.models.Toll
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.Select

/** Tells whether the downloaded toll list is stored in the local database. */
class TollCountChecker {
    fun isCacheValid(): Boolean = From(Select(), Toll::class.java).limit(1).querySingle() != null
}
