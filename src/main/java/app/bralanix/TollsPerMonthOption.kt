/*
 * Lists the four monthly toll-count ranges a user can pick, each tied to the string resource that
 * labels it.
 */
package app.bralanix

import androidx.annotation.StringRes

enum class TollsPerMonthOption(@StringRes val labelResId: Int) {
    OPTION_0_TO_2_TOLLS_PER_MONTH(app.dashboard.R.string.addcarfinish_tollspermonth_label_0_2),
    OPTION_3_TO_5_TOLLS_PER_MONTH(app.dashboard.R.string.addcarfinish_tollspermonth_label_3_5),
    OPTION_6_TO_10_TOLLS_PER_MONTH(app.dashboard.R.string.addcarfinish_tollspermonth_label_6_10),
    /**
     * Declaration order sets ordinal and the order of values().
     */
    OPTION_10_OR_MORE_TOLLS_PER_MONTH(app.dashboard.R.string.addcarfinish_tollspermonth_label_greaterthanten)
}
