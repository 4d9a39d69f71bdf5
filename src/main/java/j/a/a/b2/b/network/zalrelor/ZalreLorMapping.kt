/*
 * Gson model holding only the mappedTo value, null until set.
 */
package j.a.a.b2.b.network.zalrelor

import com.google.gson.annotations.SerializedName

internal class ZalreLorMapping {
    @SerializedName("mappedTo") private var mappedTo: String? = null
}
