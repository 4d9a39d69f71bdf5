/*
 * Lets the user enter a tag number and pick a ZalreLorType from a single-choice dialog, then asks
 * ActivateZalreLorViewModel to activate the tag. The view model's resultLiveData drives the
 * screen: Empty shows loading, Failure shows a toast, and Success sets RESULT_OK and shows a
 * tagged success dialog. When DialogViewModel reports that dialog's result, the activity finishes.
 * The result code starts as NO_REQUEST, so backing out early reports no activation.
 */
package com.miroza.ptandroid.ui.toll.tag

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.util.AppExtensions.dismissOnDestroy
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogTitleView
import com.common.android.extensions.showErrorToast
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import app.ui.binding.ScrollFormBinding
import app.dashboard.modules.Result as OperationState
import app.zalrelor.ZalreLorType
import app.vehicle.zalrelor.ActivateZalreLorViewModel
import app.dialog.BaseDialogFragment
import app.ui.dialog.state.DialogResult as DialogEvent
import app.ui.dialog.state.DialogViewModel
import app.ui.dialog.simple.SimpleDialog
import app.activity.doOnNextFieldClick
import app.activity.hideKeyboard
import app.zalreLor.view.ActivateZalreLorAction
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivateZalreLorActivity : BaseActivity(), View.OnClickListener {

	val binding by lazy {
		ScrollFormBinding.inflate(layoutInflater)
	}

	val viewModel by viewModel<ActivateZalreLorViewModel>()

	private val dialogViewModel by viewModel<DialogViewModel>()

	/**
	 * Read once here, because dialog positions index into this array and the label list must be
	 * built from it in the same order.
	 */
	private val zalreLorTypes = ZalreLorType.values()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		setResult(NO_REQUEST)
		setSupportActionBar(binding.toolbarInclude.toolbar)
		setTitle(R.string.LINK_TOLL_TAG)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
		binding.toolbarInclude.toolbar.setNavigationOnClickListener {
			finish()
		}
		binding.submitButton.setOnClickListener(this)
		binding.messageText.setOnClickListener(this)
		binding.zalreLorNumberInput.doOnNextFieldClick(ActivateZalreLorAction(this))
		binding.zalreLorNumberInput.addTextChangedListener(ZalreLorTextWatcher(this))
		viewModel.resultLiveData.observe(this, Observer(::handleZalreLorActivationState))
		dialogViewModel.state.observe(this, Observer(::onDialogEvent))
	}

	private fun handleZalreLorActivationState(result: OperationState<*>) {
		when (result) {

			is OperationState.Empty -> {
				showLoading()
			}

			is OperationState.Success -> {
				// Set before the dialog appears, so the caller is told of the activation even if
				// the screen is left some other way.
				setResult(RESULT_OK)
				viewModel.setIdle()
				BaseDialogFragment.showDialog(
					getString(R.string.success),
					getString(R.string.toll_tag_activation_success_dialog_body),
					false,
					"ACTIVATION_SUCCESS_DIALOG_TAG",
					SimpleDialog(),
					supportFragmentManager,
					lifecycle
				)
			}

			is OperationState.Failure -> {
				hideLoading()
				showErrorToast(result.errorCause.message)
				viewModel.setIdle()
			}

			OperationState.Idle -> Unit
		}
	}

	private fun onDialogEvent(state: DialogEvent) {
		// Only the success dialog's tag closes the screen. Any other dialog result observed here
		// is ignored.
		if (state is DialogEvent.TaggedResult && state.matches("ACTIVATION_SUCCESS_DIALOG_TAG"))
			finish()
	}

	fun showTollTypeDialog() {
		val builder = createDialogBuilder()
		builder.setCustomTitle(dialogTitleView(getString(R.string.CHOOSE_TAG_TYPE)))
		val zalreLorTagsList = zalreLorTypes
			.map {
				getString(it.labelRes)
			}.toTypedArray()
		// The -1 leaves no item preselected. The value of which is the tapped index into
		// zalreLorTypes, so 0 picks the first enum constant.
		val dialog = builder.setSingleChoiceItems(zalreLorTagsList, -1) { dialog, which ->
			val selectedType = zalreLorTypes[which]
			hideKeyboard(binding.root)
			binding.messageText.setText(selectedType.labelRes)
			viewModel.tagType = selectedType
			dialog?.dismiss()
		}.create()
		dialog.dismissOnDestroy(lifecycle)
		dialog.show()
	}

	override fun onClick(view: View) {
		when (view) {
			binding.messageText -> {
				showTollTypeDialog()
			}
			binding.submitButton -> {
				with(viewModel) {
					// Both values are copied into locals so the null checks can smart-cast them. A
					// missing number or type shows an error and returns before any request is
					// made.
					val tagNumber = tagNumber
					if (tagNumber == null) {
						showErrorMessage(R.string.ENTER_TOLL_TAG_NUMBER)
						return
					}
					val tagType = tagType
					if (tagType == null) {
						showErrorMessage(R.string.PLEASE_PICK_TOLL_TAG_TYPE)
						return
					}
					// The activation call runs in the view model's scope, so it outlives a
					// configuration change of this activity.
					viewModelScope.launch {
						activateZalreLorClicked(tagNumber, tagType)
					}
				}
			}
		}
	}

	companion object {
		const val NO_REQUEST = 0
	}
}
