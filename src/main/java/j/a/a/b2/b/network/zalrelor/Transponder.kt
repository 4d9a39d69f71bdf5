/*
 * Gson model of one transponder; every field is nullable, so missing JSON keys stay null, and
 * mappedTo is read into mappedVehicleId.
 */
package j.a.a.b2.b.network.zalrelor

import com.google.gson.annotations.SerializedName

data class Transponder(
    @SerializedName("id") var id: String?,
    @SerializedName("transponderType") var transponderType: String?,
    @SerializedName("transponderId") var transponderId: String?,
    @SerializedName("mappedTo") var mappedVehicleId: String?,
    @SerializedName("regions") var regions: List<String>?
)
