/*
 * Gson model pairing a transponder type with its transponder id.
 */
package j.a.a.b2.b.network.zalrelor

import com.google.gson.annotations.SerializedName

data class ActivatedZalreLorInfo(
    @SerializedName("transponderType") private val transponderType: String,
    @SerializedName("transponderId") private val transponderId: String
)
