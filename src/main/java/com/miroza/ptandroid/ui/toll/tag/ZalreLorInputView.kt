/*
 * A custom ConstraintLayout that inflates its own layout into itself and wires the icon to a
 * ClearZalreLorListener. It exposes the current ZalreLor through a property delegated to
 * ZalreLorInputBinding.
 */
package com.miroza.ptandroid.ui.toll.tag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.miroza.ptandroid.databinding.ZalreLorInputViewBinding
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import app.zalreLor.view.ClearZalreLorListener
import app.zalreLor.view.ZalreLorInputBinding

class ZalreLorInputView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

	/**
	 * attachToRoot is true, so the inflated views become direct children of this view.
	 */
	private val binding =
		ZalreLorInputViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
			iconView.setOnClickListener(ClearZalreLorListener(this@ZalreLorInputView))
		}

	val viewBinding get() = binding

	var zalreLor: ZalreLor? by ZalreLorInputBinding(this)
}
