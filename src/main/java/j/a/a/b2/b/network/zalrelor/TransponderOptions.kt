/*
 * Gson wrapper for transponder options under optionsTransponders; stays null if absent.
 */
package j.a.a.b2.b.network.zalrelor

import com.google.gson.annotations.SerializedName
import com.miroza.network.response.toll.tag.TransponderOption

class TransponderOptions {
    @SerializedName("optionsTransponders") var optionsTransponders: List<TransponderOption>? = null
}
