/*
 * Shows six single-choice duration options and records the chosen one as minutes in selectedTime.
 * Each option click unchecks all six, checks itself and enables the extend button. That button
 * stays disabled until a choice is made, and its clicks are handled by a TimeSelectClickListener
 * that is given this view.
 */
package com.miroza.ptandroid.ui.parking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.core.databinding.SelectTimeLayoutBinding
import app.purchase.TimeSelectClickListener

class ParkingSelectTimeView(context: Context, attributes: AttributeSet?) :
    ConstraintLayout(context, attributes, 0) {

    var onTimeSelectedListener: OnTimeSelectedListener? = null

    /**
     * Null until an option is clicked, then the minutes of the last option chosen, for example 90
     * after selectTime105 is clicked.
     */
    var selectedTime: Int? = null

    init {
        val viewBinding = SelectTimeLayoutBinding.inflate(LayoutInflater.from(context), this)
        with(viewBinding) {
            bindTimeOption(selectTime15, 15, this)
            bindTimeOption(selectTime30, 30, this)
            bindTimeOption(selectTime45, 45, this)
            bindTimeOption(selectTime1, 60, this)
            bindTimeOption(selectTime105, 90, this)
            bindTimeOption(selectTime2, 120, this)

            extendTime.isEnabled = false
            extendTime.setOnClickListener(
                TimeSelectClickListener(
                    this@ParkingSelectTimeView
                )
            )
        }
    }

    private fun bindTimeOption(option: CheckedTextView, time: Int, binding: SelectTimeLayoutBinding) {
        option.setOnClickListener {
            // Clearing every option first keeps at most one option checked at a time.
            unCheckAny(binding)
            option.isChecked = true
            selectedTime = time
            binding.extendTime.isEnabled = true
        }
    }

    private fun unCheckAny(view: SelectTimeLayoutBinding) {
        view.selectTime15.isChecked = false
        view.selectTime30.isChecked = false
        view.selectTime45.isChecked = false
        view.selectTime1.isChecked = false
        view.selectTime105.isChecked = false
        view.selectTime2.isChecked = false
    }

    interface OnTimeSelectedListener {
        fun onTimeSelected(minutes: Int)
    }
}
