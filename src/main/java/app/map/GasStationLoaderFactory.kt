package app.map

import app.analytics.qr.QrCodeConfig
import j.a.a.v1.qrcode.QrCodeBitmapRenderer

/**
 * Builds a QrCodeBitmapRenderer, passing p1.a's result for the QrCodeConfig class key as config.
 */
object GasStationLoaderFactory : ((x.b.c.p.a, x.b.c.m.a) -> QrCodeBitmapRenderer) {
    override fun invoke(
        p1: x.b.c.p.a,
        p2: x.b.c.m.a,
    ): QrCodeBitmapRenderer {

        return QrCodeBitmapRenderer(
            config = p1.a(QrCodeConfig::class, null, null)
        )
    }

}
