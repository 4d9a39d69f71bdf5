/*
 * Checks whether a toll id string is valid.
 */
package app.toll.monitor

interface TollIdValidator {
    fun isValid(tollId: String): Boolean
}
