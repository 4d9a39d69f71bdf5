/*
 * Hosts a ScannedTollFragment for the toll passed in under "TOLL_KEY" and hands that toll on as
 * the fragment argument. The screen closes itself when the close-screen property of
 * ScannedLorroNexViewModel emits.
 */
package com.miroza.ptandroid.ui.toll.scan.payment

import android.os.Bundle
import androidx.core.os.bundleOf
import com.common.android.extensions.setupToolbar
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import app.ui.binding.FragmentPairBinding
import app.bralanix.scan.ScannedLorroNexViewModel
import app.toll.scan.qr.ScannedTollParameters
import app.lorronex.scan.ScannedTollFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScannedLorroNexScreen : BaseActivity() {

	val binding: FragmentPairBinding by lazy {
		FragmentPairBinding.inflate(layoutInflater)
	}

	/**
	 * Read lazily on first use, and throws IllegalStateException when the extra is absent or has
	 * another type.
	 */
	private val tollArg: ScannedTollParameters by lazy {
		val extra = intent?.extras?.get("TOLL_KEY")
		if (extra !is ScannedTollParameters) {
			throw IllegalStateException("Bundle extra TOLL_KEY is missing or is a different type")
		}
		extra
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		val toolbar = binding.toolbarInclude.toolbar
		setupToolbar(toolbar, titleRes = R.string.PAYMENT)
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the existing fragment, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction().apply {
				val fragment = ScannedTollFragment().apply {
					arguments = bundleOf("FRAGMENT_ARGUMENT_TOLL" to tollArg)
				}
				add(binding.tollFragmentContainer.id, fragment)
			}.commit()
		}
		tollViewModel.closeScreenProperty.get().observe(this) {
			finish()
		}
	}

	private val tollViewModel by viewModel<ScannedLorroNexViewModel>()
}
