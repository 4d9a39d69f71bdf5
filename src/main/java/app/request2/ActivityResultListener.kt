/*
 * Receives an activity result's request code, result code and optional data, answering with a
 * Boolean.
 */
package app.request2

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
