/*
 * Encodes text as a QR code with ZXing, using the encode hints from the injected config, and
 * paints the resulting bit matrix pixel by pixel into a new Android bitmap.
 */
package j.a.a.v1.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import app.analytics.qr.QrCodeConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

class QrCodeBitmapRenderer(
    private val qrCodeEncoder: QrCodeConfig
) : QrCodeRenderer {
    override suspend fun render(width: Int, height: Int, input: String, tintColor: Int?): Bitmap {
        val matrix = MultiFormatWriter().encode(
            input, BarcodeFormat.QR_CODE,
            width, height,
            qrCodeEncoder.encodeHints
        )
        // A null tint falls back to black for the set modules.
        val tint = tintColor ?: Color.BLACK
        // RGB_565 keeps no alpha, so every pixel ends up opaque.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                val hasData = matrix.get(x, y)
                // Set modules take the tint and unset ones are white, so the code reads dark on
                // light.
                bitmap.setPixel(x, y, if (hasData) tint else 0xFFFFFFFF.toInt())
            }
        }
        return bitmap
    }
}
