package com.miroza.data.model.user

import app.data.parser.JsonConfig
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import org.json.JSONObject as ApiResponse
import java.lang.reflect.Type

/**
 * Extras for the dashboard header, sent in the [RESPONSE_KEY] field of a network response.
 *
 *  Expected shape:
 *  ```
 *  {
 *    "dashboardExtras": {
 *      "header": {
 *        "backgroundColor": "...",
 *        "infoBubbleLink": "...",
 *        "textColor": "...",
 *        "title": "..."
 *      }
 *    }
 *  }
 *  ```
 */
data class DashboardExtras(
    @SerializedName("header") val header: Header
) {
    /**
     * Gson calls this no-arg constructor, so a response without a header gets a blank Header
     * instead of null.
     */
    @Suppress("unused")
    private constructor() : this(
        header = Header(backgroundColor = "", infoBubbleLink = "", textColor = "", title = "")
    )

    data class Header(
        @SerializedName("backgroundColor") val backgroundColor: String,
        @SerializedName("infoBubbleLink") val infoBubbleLink: String,
        @SerializedName("textColor") val textColor: String,
        @SerializedName("title") val title: String
    ) {

        // Lets Gson leave any missing header field as an empty string rather than null.
        @Suppress("unused")
        private constructor() : this(backgroundColor = "", infoBubbleLink = "", textColor = "", title = "")
    }

    companion object {
        // property name used by json response
        const val RESPONSE_KEY = "dashboardExtras"

        /**
         * Built once and reused for every parse.
         */
        private val extrasTypeToken: Type = object : TypeToken<DashboardExtras>() {}.type

        /**
         * Construct a [DashboardExtras] object when provided a network [ApiResponse].
         */
        fun fromResponse(res: ApiResponse): DashboardExtras {
            // When the key is absent, an empty string is handed to Gson rather than an object.
            return JsonConfig.plainGson.fromJson(res.optString(RESPONSE_KEY, ""), extrasTypeToken)
        }
    }
}
