/*
 * Survey reasons; sendSurveyCoroutine turns each one into a boolean request flag.
 */
package app.account.deactivation2

enum class DeactivationReason {
    CHARGING_ISSUES,
    PRICING,
    REGION_NOT_SUPPORTED,
    RENTAL_CARS_NOT_SUPPORTED,
    TECHNICAL_ISSUES,
    OLD_TOLL_VIOLATION,
    OTHER
}
