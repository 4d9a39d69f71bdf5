/*
 * One page of user notifications as Gson reads it.
 */
package app.notifications.dto

import com.google.gson.annotations.SerializedName

class NotificationsResponse {
    @SerializedName("result")
    var result: List<UserNotification>? = null
        /**
         * Gson fills these fields on deserialization; the private setters keep other code from
         * changing them, and a key missing from the JSON leaves its field null.
         */
        private set

    @SerializedName("_cursor")
    var cursor: String? = null
        private set
}
