/*
 * Holds ZXing encoding hints: medium error correction, UTF-8 text and no quiet-zone margin around
 * the code.
 */
package app.analytics.qr

import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class QrCodeConfig {
    val encodeHints: Map<EncodeHintType, Any> = mapOf(
        EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
        EncodeHintType.CHARACTER_SET to "UTF-8",
        EncodeHintType.MARGIN to 0
    )
}
