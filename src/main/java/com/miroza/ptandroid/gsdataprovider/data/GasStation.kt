/*
 * Gson model of one gas station, with the fuelType property read from the JSON key fuel_type.
 */
package com.miroza.ptandroid.gsdataprovider.data

import com.google.gson.annotations.SerializedName

data class GasStation(
    val id: String,
    val name: String,
    val address: String,
    val logo: String,
    val brand: String,
    val latitude: Double,
    val longitude: Double,
    val price: Float,
    val fee: Float,
    @SerializedName("fuel_type")
    val fuelType: String
)
