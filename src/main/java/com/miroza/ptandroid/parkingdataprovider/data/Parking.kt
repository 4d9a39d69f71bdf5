/*
 * Gson model of one parking location: coordinates, hourly price read from "price_per_hour", fee
 * and amenity labels.
 */
package com.miroza.ptandroid.parkingdataprovider.data

import com.google.gson.annotations.SerializedName

data class Parking(
    val id: String,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    @SerializedName("price_per_hour") val price : Float,
    val fee : Float,
    val amenities: List<String>
)
