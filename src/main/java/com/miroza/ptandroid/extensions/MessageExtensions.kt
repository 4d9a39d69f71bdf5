/*
 * Short helpers for a long toast message and for the runtime location permission request.
 */
package com.miroza.ptandroid.extensions

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.ui.locationPermissions

/**
 * Shows the toast for Toast.LENGTH_LONG, using this Context.
 */
fun Context.showMessage(message: String?) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

/** The answer arrives in the activity's onRequestPermissionsResult with requestCode. */
fun requestLocationPermission(activity: Activity, requestCode: Int) =
    ActivityCompat.requestPermissions(activity, locationPermissions, requestCode)
