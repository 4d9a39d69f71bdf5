package com.miroza.network.response.toll.tag

import com.google.gson.annotations.SerializedName

/**
 * The annotation names are the JSON keys; "value" fills zalreLorType.
 */
data class TransponderOption(
    @field:SerializedName("regions") val regions: List<String>,
    @field:SerializedName("value") val zalreLorType: String,
    @field:SerializedName("label") val label: String
) {
    /**
     * Private no-argument constructor with an empty region list and blank strings.
     */
    private constructor() : this(emptyList(), "", "")
}
