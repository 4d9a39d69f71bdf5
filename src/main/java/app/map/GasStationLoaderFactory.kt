package app.map

import app.analytics.qr.QrCodeConfig
import j.a.a.v1.qrcode.QrCodeBitmapRenderer

/**
 * Builds a QrCodeBitmapRenderer, passing p1.get's result for the QrCodeConfig class key as qrCodeEncoder.
 */
object GasStationLoaderFactory : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> QrCodeBitmapRenderer) {
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters,
    ): QrCodeBitmapRenderer {

        return QrCodeBitmapRenderer(
            qrCodeEncoder = p1.get(QrCodeConfig::class, null, null)
        )
    }

}
