/*
 * isValid returns false only when every check passes. The cached server URL must match the current
 * server, and the session's cached version must equal the new version. The first stored Toll must
 * have a non-placeholder first price and a plaza type. The ptendV preference must be set, and
 * TollCountChecker must report its cache valid. Every other case returns true.
 */
package app.toll.sync

import app.location.base.ServerUrls
import app.notification.UserSession
import app.toll.monitor.TollIdValidator
import app.tolls.TollCountChecker
import app.util.AppUtils
import com.miroza.data.model.toll.TollPrice
import com.miroza.ptandroid.models.Toll
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.Select

class TollListVersionChecker(
    private val tollsChecker: TollCountChecker
) : TollIdValidator {

    override fun isValid(newTollListVersion: String): Boolean {
        val cachedServerUrl = AppUtils.getStringPreference("tolls_list_from_server", null)
        val cachedTollsListVersion = UserSession.Instance.tollsListVersion
        // If either cached value is null, the method skips straight to true.
        if (cachedServerUrl != null && cachedTollsListVersion != null) {
            if (cachedServerUrl == ServerUrls.serverUrl() && cachedTollsListVersion == newTollListVersion) {
                // true when the first stored toll carries a real (non-placeholder) price
                var hasPrices = false
                val firstToll = From(Select(), Toll::class.java).limit(20).querySingle() as Toll?
                if (firstToll != null && firstToll.getPrices() != null && firstToll.prices.isNotEmpty()) {
                    val tollPrice = firstToll.prices[0] as TollPrice
                    // A price with 0.0 axles, 0.0 amount and an empty tier counts as a
                    // placeholder. For example, (0.0, 0.0, "") leaves hasPrices false, so the
                    // result is true.
                    if (!(tollPrice.axles == 0.0 && tollPrice.amount == 0.0 && tollPrice.tier.length == 0)) {
                        hasPrices = true
                    }
                }
                if (hasPrices) {
                    val t = (From(Select(), Toll::class.java).limit(20).querySingle() as Toll?)
                    if (t != null && !t.plazaType.isNullOrEmpty()) {
                        // -1 is the default when ptendV was never stored, so an unset preference
                        // gives true.
                        if ((AppUtils.getIntPreference("ptendV", -1) != -1) && tollsChecker.isCacheValid())
                            return false
                    }
                }
            }
        }
        return true
    }

}
