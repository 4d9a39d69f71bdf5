/*
 * Gson wrapper that maps the response's "parking" array to parkingList.
 */
package com.miroza.ptandroid.parkingdataprovider.data

import com.google.gson.annotations.SerializedName

data class ParkingResponse(
    @SerializedName("parking") val parkingList: List<Parking>
)
