/*
 * Turns text into a QR bitmap of a given size with an optional tint.
 */
package j.a.a.v1.qrcode

import android.graphics.Bitmap

interface QrCodeRenderer {
    suspend fun render(width: Int, height: Int, input: String, tintColor: Int?): Bitmap
}
