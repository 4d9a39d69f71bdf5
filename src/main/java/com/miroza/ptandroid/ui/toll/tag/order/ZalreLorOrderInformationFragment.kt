/*
 * Shows a toll tag order form in which the user picks a state, then a tag type offered for that
 * state, then confirms the chosen tag into the activity-shared OrderDraftViewModel. Row clicks
 * open single-choice dialogs whose picks go to the fragment's own view model, and every change to
 * its orderInformation re-renders the rows and their enabled state. A loading result stream drives
 * the progress bar. A failure opens a retry dialog whose tagged answer, arriving through the
 * shared DialogViewModel, either fetches again or goes back.
 */
package com.miroza.ptandroid.ui.toll.tag.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.miroza.ptandroid.R
import app.v1.useraccount.UserProfileStore
import app.ui.binding.ScrollDetailsBinding
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.dismissOnDestroy
import app.util.AppExtensions.setViewEnabled
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import app.dashboard.modules.Result as OperationState
import com.miroza.ptandroid.presentation.toll.tag.order.OrderDraftViewModel
import app.zalrelor.order.information.ZalreLorOrderInformation
import app.zalrelor.order.information.ZalreLorOrderInformationViewModel as ZalreLorOrderViewModel
import app.dialog.BaseDialogFragment
import app.ui.dialog.state.DialogResult as DialogEvent
import app.ui.dialog.state.DialogViewModel
import com.miroza.ptandroid.extensions.handleTaggedResult as handleActions
import app.ui.dialog.confirm.RetryDialog
import app.dialog2.ConfigurableBuilder
import app.util.AppExtensions.requireBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateSharedViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * Fragment displaying toll tag order information.
 */
class ZalreLorOrderInformationFragment: Fragment(), ConfigurableBuilder<ScrollDetailsBinding>, View.OnClickListener {

  companion object {
    private const val DEFAULT_INDEX = 0
  }

  /**
   * Owns the view binding; configure and the withBinding calls in the observers all go through
   * this holder.
   */
  private val bindingHolder = FragmentViewBindingHolderImpl<ScrollDetailsBinding>()

  /**
   * Only formattedAmount is read from this store, and only once, when the view is created.
   */
  private val shippingPriceFormatter by inject<UserProfileStore>()
  /**
   * Scoped to this fragment; supplies the option lists, the orderInformation and resultLiveData
   * streams, and fetch for retries.
   */
  val tagOptionsViewModel by stateViewModel<ZalreLorOrderViewModel>()
  /**
   * Activity-scoped, so the tag confirmed here is visible to other fragments using the same view
   * model.
   */
  private val orderDraftViewModel by stateSharedViewModel<OrderDraftViewModel>()
  /**
   * Activity-scoped channel through which dialog answers come back to onDialogEvent.
   */
  private val dialogViewModel by sharedViewModel<DialogViewModel>()

  /**
   * Show single choice dialog.
   *
   * @param titleRes Custom title to be used.
   * @param items Items to be shown.
   * @param onSelected Called with the position and the item that was selected.
   */
  private fun showSingleChoiceDialog(
    @StringRes titleRes: Int,
    items: Array<String>,
    onSelected: (Int, String) -> Unit,
  ) {
    val dialog = createDialogBuilder().apply {
      setCustomTitle(requireContext().dialogTitleView(getString(titleRes)))
      // -1 preselects nothing; which indexes items, so the callback gets the tapped label, and the
      // dialog closes after the first pick.
      setSingleChoiceItems(items, -1) { dialogInterface, which ->
        onSelected.invoke(which, items[which])
        dialogInterface?.dismiss()
      }
    }.create()
    // Binds the dialog to the view lifecycle so it is dismissed when the view is destroyed.
    dialog.dismissOnDestroy(viewLifecycleOwner.lifecycle)
    dialog.show()
  }

  override fun onClick(view: View) {
    with(requireBinding()) {
      when(view) {
        scrollTagState -> with(tagOptionsViewModel) {
          // Keeps only options whose regions hold the selected state's code; e.g. with state code
          // "CA", an option with regions [CA, NV] is listed and one with [TX] is not.
          val items = tagOptions.filter { it.regions.contains(orderInformation.value?.selectedState?.stateCode) }
            .map { it.label }.toTypedArray()

          showSingleChoiceDialog(R.string.cardDetailsExpiryDatePlaceholder, items) { _, label ->
            tagOptionsViewModel.selectZalreLorType(label)
          }
        }
        zalreLorStateSelector -> with(tagOptionsViewModel) {
          val items = selectableStates.map { it.fullName }.toTypedArray()
          // The full name is both displayed and passed back, so selectState has to find the state
          // by that name.
          showSingleChoiceDialog(R.string.login, items) { _, name ->
            tagOptionsViewModel.selectState(name)
          }
        }

        // Does nothing when no tag type is chosen; observeZalreLorInfoChanges also disables this
        // row in that case.
        scrollDetailsFourthRowIcon -> tagOptionsViewModel.orderInformation.value?.selectedZalreLor?.let {
          orderDraftViewModel.setSelectedZalreLor(it)
        }
      }
    }
  }

  /**
   * Inflates with the fragment's own layoutInflater and no parent; the block passed to createView
   * is applied to the new binding.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    ScrollDetailsBinding.inflate(layoutInflater).let { binding ->
      bindingHolder.createView(binding, this) {
        // Set once here and not observed, so later changes to the amount are not shown.
        zalreLorShippingPrice.text = shippingPriceFormatter.formattedAmount

        // Listeners.
        scrollTagState.setOnClickListener(this@ZalreLorOrderInformationFragment)
        zalreLorStateSelector.setOnClickListener(this@ZalreLorOrderInformationFragment)
        scrollDetailsFourthRowIcon.setOnClickListener(this@ZalreLorOrderInformationFragment)
      }
    }

  /**
   * Observers use viewLifecycleOwner, so they stop when the view is destroyed and are registered
   * again when it is recreated.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Observe order information.
    tagOptionsViewModel.orderInformation.observe(viewLifecycleOwner, ::observeZalreLorInfoChanges)

    // Observe result.
    tagOptionsViewModel.resultLiveData.observe(viewLifecycleOwner, ::observeZalreLorOptionsState)

    // Observe dialog result.
    dialogViewModel.state.observe(viewLifecycleOwner, ::onDialogEvent)
  }

  /**
   * Renders one orderInformation snapshot: the tag type row needs a state, the confirm icon needs
   * both a state and a tag type, and each text row falls back to a placeholder string when its
   * value is null.
   */
  private fun observeZalreLorInfoChanges(info: ZalreLorOrderInformation) {
    bindingHolder.withBinding {

      val isStateSelected = (info.selectedState != null)
      scrollTagState.setViewEnabled(isStateSelected)
      scrollDetailsFourthRowIcon.setViewEnabled(isStateSelected && (info.selectedZalreLor != null))

      // Show selected state.
      zalreLorStateSelector.text = info.selectedState?.fullName ?: getString(R.string.admin_panel_item_other)

      // Show selected tag type.
      val zalreLorType = info.selectedZalreLor
      if (zalreLorType != null) {
        scrollTagState.setText(zalreLorType.labelRes)
      } else {
        scrollTagState.setText(R.string.select_tag_type)
      }
    }
  }

  /**
   * Maps the loading result to the progress bar: Empty shows it, Success and Failure hide it, and
   * Idle leaves it as it is.
   */
  private fun observeZalreLorOptionsState(state: OperationState<*>) {
    val progressBar = requireBinding().progressBarInclude.progressBar
    when (state) {
      is OperationState.Empty -> progressBar.visibility = View.VISIBLE
      is OperationState.Success -> progressBar.visibility = View.GONE
      is OperationState.Failure -> {
        progressBar.visibility = View.GONE
        // The tag string must equal the one checked in onDialogEvent, or the retry answer is
        // ignored.
        BaseDialogFragment.showDialog(
          getString(R.string.error),
          state.errorCause.message,
          false,
          "TAG_OPTIONS_FAILED_TAG",
          RetryDialog(),
          childFragmentManager,
          viewLifecycleOwner.lifecycle
        )
      }
      OperationState.Idle -> Unit
    }
  }

  private fun onDialogEvent(event: DialogEvent) {
    // Reacts only to answers from the retry dialog, leaving other tagged results alone; the first
    // handler fetches again and the second presses back.
    if (event is DialogEvent.TaggedResult && event.tag == "TAG_OPTIONS_FAILED_TAG") {
      event.handleActions({ tagOptionsViewModel.fetch() }, { requireActivity().onBackPressed() })
      dialogViewModel.dismiss()
    }
  }

  /**
   * Runs the given block against the binding held by bindingHolder.
   */
  override fun configure(action: ScrollDetailsBinding.() -> Unit): ScrollDetailsBinding =
    bindingHolder.configure(action)
}
