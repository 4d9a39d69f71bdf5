/*
 * Collects a toll location and a lane number from two form fields and returns them to the caller
 * as a ScannedTollParameters extra under "ENTERED_TOLL_RESULT_KEY" with RESULT_OK. The result
 * starts as NO_INDEX, so leaving without submitting reports that code instead.
 */
package com.miroza.ptandroid.ui.toll.scan.entry

import android.content.Intent
import android.os.Bundle
import com.common.android.extensions.setupToolbar
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import app.ui.binding.EditFormBinding
import app.activity.getTextIfNotEmptyOrSetError
import app.toll.scan.qr.ScannedTollParameters

class ManualTollEntryActivity : BaseActivity() {

	val binding: EditFormBinding by lazy {
		EditFormBinding.inflate(layoutInflater)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setResult(NO_INDEX)
		setContentView(binding.root)
		val toolbar = binding.toolbarInclude.toolbar
		setupToolbar(toolbar, titleRes = R.string.ENTER_TOLL_PARAMETERS)
		binding.submitButton.setOnClickListener {
			// A null from either field ends the let chain, so nothing is returned and the screen
			// stays open.
			binding.tollLocationInput.getTextIfNotEmptyOrSetError()?.let { tollLocation ->
				binding.laneNumberInput.getTextIfNotEmptyOrSetError()?.let { laneNumber ->
					setResult(RESULT_OK, Intent().also {
						it.putExtra("ENTERED_TOLL_RESULT_KEY", ScannedTollParameters(
							tollLocation, laneNumber))
					})
					finish()
				}
			}
		}
	}

	companion object {
		const val NO_INDEX = 0
	}
}
