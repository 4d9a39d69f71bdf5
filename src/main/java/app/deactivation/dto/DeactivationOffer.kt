package app.deactivation.dto

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class DeactivationOffer (
    @SerializedName("offerClaimed") val offerClaimed: Boolean,
    @SerializedName("offerDetails") val offerDetails: Details?
) {
    data class Details(@SerializedName("expiration") private val expirationInSeconds: Long) {
        // Reads the stored expiration in the given unit and returns it in milliseconds.
        fun getExpiration(timeUnit: TimeUnit = TimeUnit.SECONDS): Long {
            // With the default unit a stored 90 gives 90000. Overflow saturates at Long.MAX_VALUE
            // rather than wrapping.
            return TimeUnit.MILLISECONDS.convert(expirationInSeconds, timeUnit)
        }
    }
}
