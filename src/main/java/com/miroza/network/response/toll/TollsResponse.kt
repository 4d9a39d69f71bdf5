/*
 * Gson model wrapping tolls; the no-arg constructor supplies an empty-list default.
 */
package com.miroza.network.response.toll

import com.google.gson.annotations.SerializedName

class TollsResponse(
    @SerializedName("tolls")
    val tolls: List<Toll>
) {
    @Suppress("unused")
    private constructor() : this(tolls = listOf())
}
