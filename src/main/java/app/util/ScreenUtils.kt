package app.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.ui.locationPermissions
import com.miroza.ptandroid.R

fun nullToEmpty(value: String?): String = value ?: ""

/** Asks again for the location permissions; the answer arrives in onRequestPermissionsResult with requestCode. */
fun Activity.openAppSettings(requestCode: Int) = ActivityCompat.requestPermissions(this, locationPermissions, requestCode)

/** Shows the text as the title bar's link (custom_title_layout) and runs the listener on a tap. */
fun Activity.setLinkedText(textRes: Int, listener: View.OnClickListener) {
    val link = findViewById<TextView>(R.id.title_link)
    link.setText(textRes)
    link.visibility = View.VISIBLE
    link.setOnClickListener(listener)
}
