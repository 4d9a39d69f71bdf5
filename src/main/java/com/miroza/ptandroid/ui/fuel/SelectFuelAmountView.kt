/*
 * Custom ConstraintLayout that inflates six fixed fuel amounts plus a fill-up option and makes
 * them act as a single choice. Each CheckedTextView is paired with its FuelAmount in one map. A
 * click unchecks every other view in that map, checks the clicked one and reports the amount to
 * the optional listener. The custom-amount view is only looked up, so inflation fails without it,
 * and it gets no listener here.
 */
package com.miroza.ptandroid.ui.fuel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.map.gasstation.FuelAmount
import com.miroza.ptandroid.R

class SelectFuelAmountView : ConstraintLayout {

    /**
     * Each selectable view is keyed to the amount it reports; the click listener reads this map to
     * know which views to uncheck.
     */
    private val checkedTextViews: Map<CheckedTextView, FuelAmount>
    /**
     * When null, selections only update the checked states.
     */
    var onFuelAmountSelectedListener: OnFuelAmountSelectedListener? = null

    /**
     * Only the XML-inflation constructor exists, so the view can be built from a layout but not
     * from a Context alone.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0)

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.layout_select_fuel_amount, this)

        // A missing view fails here, naming its resource, rather than at first use.
        val allAmountsView: CheckedTextView = view.findViewById(R.id.fill_up_option)
            ?: throw missingViewException(R.id.fill_up_option)
        val fuel15View: CheckedTextView = view.findViewById(R.id.fuel_amount_15)
            ?: throw missingViewException(R.id.fuel_amount_15)
        val fuel20View: CheckedTextView = view.findViewById(R.id.fuel_amount_20)
            ?: throw missingViewException(R.id.fuel_amount_20)
        val fuel30View: CheckedTextView = view.findViewById(R.id.fuel_amount_30)
            ?: throw missingViewException(R.id.fuel_amount_30)
        val fuel40View: CheckedTextView = view.findViewById(R.id.fuel_amount_40)
            ?: throw missingViewException(R.id.fuel_amount_40)
        val fuel50View: CheckedTextView = view.findViewById(R.id.fuel_amount_50)
            ?: throw missingViewException(R.id.fuel_amount_50)
        val fuel60View: CheckedTextView = view.findViewById(R.id.fuel_amount_60)
            ?: throw missingViewException(R.id.fuel_amount_60)
        val customAmountView: TextView = view.findViewById(R.id.custom_amount)
            ?: throw missingViewException(R.id.custom_amount)

        val onFuel30Click = FuelAmountClickListener(fuel30View, FuelAmount.FuelAmount30)
        val onFuel15Click = FuelAmountClickListener(fuel15View, FuelAmount.FuelAmount15)
        val onFuel20Click = FuelAmountClickListener(fuel20View, FuelAmount.FuelAmount20)
        val onFuel40Click = FuelAmountClickListener(fuel40View, FuelAmount.FuelAmount40)
        val onFuel50Click = FuelAmountClickListener(fuel50View, FuelAmount.FuelAmount50)
        val onFuel60Click = FuelAmountClickListener(fuel60View, FuelAmount.FuelAmount60)
        val onAllAmountsClick =
            FuelAmountClickListener(allAmountsView, FuelAmount.FuelAmountFillUp)

        fuel15View.setOnClickListener(onFuel15Click)
        fuel20View.setOnClickListener(onFuel20Click)
        fuel30View.setOnClickListener(onFuel30Click)
        fuel40View.setOnClickListener(onFuel40Click)
        fuel50View.setOnClickListener(onFuel50Click)
        fuel60View.setOnClickListener(onFuel60Click)
        allAmountsView.setOnClickListener(onAllAmountsClick)

        checkedTextViews = mapOf(
            fuel15View to FuelAmount.FuelAmount15,
            fuel20View to FuelAmount.FuelAmount20,
            fuel30View to FuelAmount.FuelAmount30,
            fuel40View to FuelAmount.FuelAmount40,
            fuel50View to FuelAmount.FuelAmount50,
            fuel60View to FuelAmount.FuelAmount60,
            allAmountsView to FuelAmount.FuelAmountFillUp
        )
        // Binds each view to its own entry, so clicking the 40 view reports FuelAmount40 and
        // unchecks the other six.
        for ((checkedView, fuelAmount) in checkedTextViews) {
            bindClickListener(checkedView, fuelAmount)
        }
    }

    /**
     * Names the missing id in getResourceName's package:type/entry form.
     */
    private fun missingViewException(id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    private fun bindClickListener(view: CheckedTextView, fuelAmount: FuelAmount) {
        view.setOnClickListener(FuelAmountClickListener(view, fuelAmount))
    }

    /**
     * Inner class, so onClick can read the outer map and listener.
     */
    inner class FuelAmountClickListener (
        private val view: CheckedTextView,
        private val amount: FuelAmount
    ) : View.OnClickListener {

        /**
         * With 20 checked, clicking 50 clears the other six, checks 50 and reports FuelAmount50.
         * Clicking an already checked view keeps it checked and reports its amount again.
         */
        override fun onClick(v: View?) {
            // Only the clicked amount stays checked.
            checkedTextViews.entries
                .filter { (key, _) ->
                    key != view
                }
                .forEach {
                    it.key.isChecked = false
                }
            view.isChecked = true
            onFuelAmountSelectedListener?.onFuelAmountSelected(amount)
        }
    }

    /**
     * Called after the checked states are updated.
     */
    interface OnFuelAmountSelectedListener {
        fun onFuelAmountSelected(fuelAmount: FuelAmount)
    }
}
