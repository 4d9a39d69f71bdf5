/*
 * Request body that Gson serializes with an isRead flag fixed to true.
 */
package app.notifications.dto

import com.google.gson.annotations.SerializedName

class MarkReadRequest {
    @SerializedName("isRead")
    private val isRead: Boolean = true
}
