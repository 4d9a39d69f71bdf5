package com.miroza.ptandroid.ui.toll.tag

import android.text.Editable
import android.text.TextWatcher

/** Keeps the view model's tag number in step with the typed text; an empty field is no number. */
class ZalreLorTextWatcher(private val activity: ActivateZalreLorActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.viewModel.tagNumber = s?.toString()?.takeIf { it.isNotEmpty() }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
