package app.dashboard

import com.miroza.ptandroid.R

/**
 * Tags must be unique, because the reverse lookup takes the first entry whose tag matches.
 */
object TabTags {
    // Bottom navigation item ids mapped to the tags of their fragments
    val tagsById = mapOf(
        R.id.home to "HOME_TAG",
        R.id.bottom_nav_item_tolls to "TOLLS_ACTIVITY_TAG",
        R.id.bottom_nav_item_receipts to "RECEIPTS_ACTIVITY_TAG",
        R.id.bottom_nav_item_vehicles to "VEHICLES_TAG",
        R.id.bottom_nav_item_wallet to "WALLET_TAG",
    )
}
