package app.core.main.domain.region

import android.content.Context

/** Remembers the last region whose toll rules the user was told about. */
class RegionTollsRepository(context: Context) {
    private val preferences = context.getSharedPreferences("region_tolls", Context.MODE_PRIVATE)

    fun lastRegion(): String = preferences.getString("last_region", "") ?: ""

    fun saveRegion(region: String) = preferences.edit().putString("last_region", region).apply()
}
