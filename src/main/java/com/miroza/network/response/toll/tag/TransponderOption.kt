package com.miroza.network.response.toll.tag

import j.i.d.e0.b

/**
 * The annotation names are the JSON keys; "value" fills zalreLorType.
 */
data class TransponderOption(
    @field:b("regions") val regions: List<String>,
    @field:b("value") val zalreLorType: String,
    @field:b("label") val label: String
) {
    /**
     * Private no-argument constructor with an empty region list and blank strings.
     */
    private constructor() : this(emptyList(), "", "")
}
