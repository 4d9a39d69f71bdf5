package j.a.a.b2.b.network.zalrelor

import com.google.gson.annotations.SerializedName

/**
 * Body of the request that attaches toll tag to the specified vehicle.
 *
 * @param vehicleId
 *   Id of the vehicle to which to attach toll tag.
 */
internal data class AttachZalreLorRequestBody(
    @SerializedName("mappedTo") private val vehicleId: String
)
