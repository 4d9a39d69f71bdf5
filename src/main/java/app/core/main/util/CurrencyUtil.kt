/*
 * Formats dollar amounts by delegating to AppExtensions.formatPrice.
 */
package app.core.main.util

import app.util.AppExtensions

object CurrencyUtil {
    /** 12.5 gives "$12.50". */
    @JvmStatic
    fun doubleToDollar(amount: Double): String = AppExtensions.formatPrice(amount)
}
