package com.miroza.data.model.vehicle

/**
 * This class holds values that are related to vehicle and plate properties for the application.
 */
object VehicleConstants {
    /**
     * Value of the default plate type.
     */
    const val PLATE_TYPE_DEFAULT = "STANDARD"
}
