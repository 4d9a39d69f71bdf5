/*
 * Makes two radio groups of preset top-up amounts behave as one selection and checks each pick
 * against min and max limits from preferences. A valid pick goes to the AccountDetailsView
 * callback as a title. A pick out of range clears both groups, reports the range and falls back to
 * the preset for the current amount. Both lateinit groups must be set before a check event
 * arrives.
 */
package app.account.balance

import app.util.AppExtensions
import android.widget.RadioGroup
import app.R
import app.notification.UserSession
import presentation.user.account.balance.AccountDetailsView
import kotlin.math.roundToInt

class ReplenishAmountSelector(
    val callback: AccountDetailsView
) : RadioGroup.OnCheckedChangeListener {

    lateinit var optionsGroup1: RadioGroup
    lateinit var optionsGroup2: RadioGroup


    /**
     * The limits are stored as floats and rounded, so 49.6 becomes 50; the defaults are 50 and 10.
     */
    val maxAmount = AppExtensions.getPreference("replenishAmountMax", 50.0f).roundToInt()
    val minAmount = AppExtensions.getPreference("replenishAmountMin", 10.0f).roundToInt()

    // Желаемая сумма пополнения, а если её нет — сумма по умолчанию
    val currentAmount: Int by lazy {
        val userSession =
            UserSession.Instance

        val currentAmount = userSession.desiredRechargeAmount.roundToInt()

        // A stored amount of zero, including one that rounds to zero such as 0.4, counts as unset.
        if (currentAmount == 0) {
            userSession.replenishAmountDefault.roundToInt()
        } else {
            currentAmount
        }
    }

    /**
     * The listener is detached while clearing so that clearCheck does not call back into this
     * selector.
     */
    fun clearGroupSelection(group: RadioGroup) {
        group.setOnCheckedChangeListener(null)
        group.clearCheck()
        group.setOnCheckedChangeListener(this)
    }

    // Из радио-кнопок строим словарь для поиска
    private val buttonAmounts: Map<Int, Int> = mapOf(
        R.id.radio25 to 25, R.id.radio30 to 30, R.id.radio35 to 35,
        R.id.radio50 to 40, R.id.radio45 to 45, R.id.radio40 to 50
    )

    fun findPresetId(amount: Int): Int? =
        buttonAmounts.entries.firstOrNull { it.value == amount }?.key

    fun selectCurrentAmount() {
        val id =
            findPresetId(currentAmount) ?: findPresetId(UserSession.Instance.replenishAmountDefault.roundToInt())
        id?.let { callback.showMessage(it) }
    }

    override fun onCheckedChanged(
        group: RadioGroup, checkedId: Int
    ) {
        // RadioGroup reports -1 when its selection is cleared, so that event is ignored.
        if (checkedId == -1) return

        // взаимно отключить другую группу
        when (group) {
            optionsGroup1 -> clearGroupSelection(optionsGroup2)
            optionsGroup2 -> clearGroupSelection(optionsGroup1)
        }

        // getValue throws for an id that is not in buttonAmounts.
        val selectedAmount = buttonAmounts.getValue(checkedId)
        if (selectedAmount in minAmount..maxAmount) {
            callback.showTitle(selectedAmount)
        } else {
            callback.setRange(minAmount, maxAmount)
            clearGroupSelection(optionsGroup2)
            clearGroupSelection(optionsGroup1)
            selectCurrentAmount()
        }
    }


}
