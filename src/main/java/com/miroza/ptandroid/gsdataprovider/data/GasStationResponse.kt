/*
 * Gson wrapper that holds the station list under the JSON key gas_stations.
 */
package com.miroza.ptandroid.gsdataprovider.data

import com.google.gson.annotations.SerializedName

data class GasStationResponse(
    @SerializedName("gas_stations")
    val gasStations: List<GasStation>
)
