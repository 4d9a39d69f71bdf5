/*
 * Immutable display data for a toll marker, with prices held as a map from Double to Double.
 */
package com.miroza.ptandroid.models

import android.graphics.drawable.Drawable

data class TollMarkerDetails(
    val isSupported: Boolean,
    val authority: String? = null,
    val isExpressType: Boolean,
    val prices: Map<Double, Double>,
    val icon: Drawable? = null,
    val authorityUrl: String? = null,
    val details: String? = null
)
