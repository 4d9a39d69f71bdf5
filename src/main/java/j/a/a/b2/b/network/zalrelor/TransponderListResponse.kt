/*
 * Gson wrapper for a transponder list under the result key.
 */
package j.a.a.b2.b.network.zalrelor

import com.google.gson.annotations.SerializedName

class TransponderListResponse {
    @SerializedName("result") var result: List<Transponder>? = null
}
