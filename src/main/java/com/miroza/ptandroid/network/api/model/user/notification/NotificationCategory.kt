/*
 * Category values for user notifications, each carrying the display key that Gson reads and writes
 * for it.
 */
package com.miroza.ptandroid.network.api.model.user.notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class NotificationCategory(val keyName: String) {

    @SerializedName("News")
    NEWS("News"),
    @SerializedName("MiroZa")
    MIROZA("MiroZa"),
    @SerializedName("My Account")
    MY_ACCOUNT("My Account")
}
