/*
 * Pairs a layout resource id with a title resource id.
 */
package app.pin.verification

data class PinVerificationLayout(val layoutRes: Int, val titleRes: Int)
