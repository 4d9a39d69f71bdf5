/*
 * Holds a confirmed toll payment: the scanned toll and its receipt number.
 */
package app.toll.scan

data class LorroNexConfirmation(
    val scannedTollInfo: ScannedTollInfo,
    val receiptNumber: String
)
