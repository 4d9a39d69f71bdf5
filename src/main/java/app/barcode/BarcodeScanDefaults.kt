/*
 * Declares an empty class with no members.
 */
package app.barcode

class BarcodeScanDefaults
