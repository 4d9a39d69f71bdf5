/*
 * Shows a toll tag passed in the launch intent and lets the user attach it to one of their
 * vehicles or remove it from its current one. onCreate lays the screen out for one of those two
 * modes, then observes four view models: removal, attachment, the vehicle list and dialog results.
 * Taps handled in onClick open a vehicle picker, a removal confirmation or a help page. Dialogs
 * report their button presses through the dialog view model, whose observer routes each one by its
 * tag string to start the removal, retry the vehicle load or close the screen. The activity result
 * starts as canceled and turns OK once a removal or attachment succeeds.
 */
package com.miroza.ptandroid.ui.toll.tag

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.location.base.ServerUrls
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.databinding.ActivityEditZalreLorBinding
import app.util.AppExtensions.dismissOnDestroy
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogTitleView
import com.miroza.ptandroid.extensions.showMessage
import app.dashboard.modules.Result as OperationState
import app.sync.vehicle.UserVehicle
import app.vehicle.zalrelor.AttachZalreLorViewModel
import app.vehicle.zalrelor.RemoveZalreLorViewModel
import app.vehicle.zalrelor.ZalreLorVehiclesViewModel
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import app.dialog.BaseDialogFragment
import app.ui.dialog.state.DialogResult as DialogEvent
import app.ui.dialog.state.DialogViewModel
import app.ui.dialog.confirm.RetryDialog
import app.adapter.WebDialogBuilder
import app.pricematch.offer.showDialog
import app.zalreLor.view.ZalreLorAttachedDialog
import app.zalreLor.view.ZalreLorConfirmDialog
import app.zalreLor.view.ZalreLorInfoDialog
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditZalreLorActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read lazily from the launching intent on first use in onCreate. A missing or wrongly typed
     * ZALRELOR_KEY extra throws and stops the screen instead of showing an empty tag.
     */
    val zalreLor: ZalreLor by lazy {
        val value = intent?.extras?.get("ZALRELOR_KEY")
        if (value !is ZalreLor) {
            throw IllegalStateException("Bundle extra ZALRELOR_KEY is missing or is a different type")
        }
        value
    }
    private val removalViewModel: RemoveZalreLorViewModel by viewModel()
    private val attachmentViewModel: AttachZalreLorViewModel by viewModel()
    /**
     * Public alias for the attachment view model under a different name. It returns the same
     * instance, so callers share its state with this screen.
     */
    val zalreLorViewModel get() = attachmentViewModel
    private val dialogViewModel: DialogViewModel by viewModel()
    /**
     * Created with Koin's stateViewModel. onClick reads this view model's last delivered result,
     * so the vehicle picker only works after a successful load.
     */
    private val vehiclesViewModel: ZalreLorVehiclesViewModel by stateViewModel()

    private val binding: ActivityEditZalreLorBinding by lazy {
        ActivityEditZalreLorBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Canceled is the default result, so leaving by back or up before any change reports
        // nothing. Each success path later overwrites it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        setSupportActionBar(binding.toolbarInclude.toolbar)
        setTitle(R.string.edit_toll_tag_screen_title)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        binding.toolbarInclude.toolbar.setNavigationOnClickListener {
            finish()
        }

        // A toll tag with a vehicle can only be removed, one without can only be attached
        if (zalreLor.vehicleId != null) {
            binding.attachZalreLor.visibility = View.GONE
            binding.removeZalreLor.visibility = View.VISIBLE
            binding.removeZalreLor.paint.isUnderlineText = true
            binding.removeZalreLor.setOnClickListener(this)
            binding.connectedCarLabel.visibility = View.VISIBLE
            binding.connectedCarValue.visibility = View.VISIBLE
        } else {
            binding.attachZalreLor.visibility = View.VISIBLE
            binding.removeZalreLor.visibility = View.GONE
            binding.attachZalreLor.setOnClickListener(this)
            binding.connectedCarLabel.visibility = View.GONE
            binding.connectedCarValue.visibility = View.GONE
        }

        binding.zalreLorType.setText(zalreLor.type.labelRes)
        binding.zalreLorType.setCompoundDrawablesWithIntrinsicBounds(zalreLor.type.iconRes, 0, 0, 0)
        // Each region goes on its own line. For example, two regions "A" and "B" give "A", a line
        // break, then "B". An empty list gives empty text.
        binding.zalreLorRegions.text = zalreLor.regions.joinToString(separator = System.lineSeparator())
        binding.zalreLorId.text = zalreLor.tagNumber
        binding.zalreLorTypeInfo.setOnClickListener(this)

        // In each result observer, Empty is treated as "in progress" and shows the shared progress
        // bar. Success and Failure hide it again.
        removalViewModel
            .resultLiveData
            .observe(this, Observer { result ->
                when (result) {
                    is OperationState.Empty -> {
                        binding.progressBarInclude.progressBar.visibility = View.VISIBLE
                    }
                    is OperationState.Success<*> -> {
                        // The OK result is set before the dialog appears, so the caller sees the
                        // change even if the user leaves without tapping the dialog's button.
                        setResult(Activity.RESULT_OK)
                        removalViewModel.setIdle()
                        binding.progressBarInclude.progressBar.visibility = View.GONE
                        // This tag must match the "ZalreLorRemovedDialog" branch in the dialog
                        // observer, which finishes the screen.
                        BaseDialogFragment.showDialog(
                            getString(R.string.toll_tag_removed_title),
                            getString(R.string.toll_tag_removed_body),
                            false,
                            "ZalreLorRemovedDialog",
                            ZalreLorInfoDialog(),
                            supportFragmentManager, lifecycle
                        )
                    }
                    is OperationState.Failure -> {
                        binding.progressBarInclude.progressBar.visibility = View.GONE
                        // The error text comes straight from the failure's cause, which is an
                        // exception message and may be null.
                        showMessage(
                            result.errorCause.message
                        )
                        removalViewModel.setIdle()
                    }
                    OperationState.Idle -> {}
                }
            })

        attachmentViewModel
            .resultLiveData
            .observe(this, Observer { result ->
                when (result) {
                    is OperationState.Empty -> {
                        binding.progressBarInclude.progressBar.visibility = View.VISIBLE
                    }
                    is OperationState.Success<*> -> {
                        attachmentViewModel.setIdle()
                        binding.progressBarInclude.progressBar.visibility = View.GONE
                        setResult(Activity.RESULT_OK)
                        // Closing the screen after attaching depends on this dialog reporting a
                        // positive press with the tag "ZalreLorAttachedDialog", which the dialog
                        // observer below handles.
                        ZalreLorAttachedDialog.show(
                            supportFragmentManager,
                            lifecycle,
                            getString(R.string.success),
                            getString(R.string.toll_tag_added_success_body)
                        )
                    }
                    is OperationState.Failure -> {
                        binding.progressBarInclude.progressBar.visibility = View.GONE
                        showMessage(
                            result.errorCause.message
                        )
                        attachmentViewModel.setIdle()
                    }
                    OperationState.Idle -> {}
                }
            })

        // Routes dialog button presses by button code, then by tag. A tag or code with no branch,
        // such as a negative press, only clears the event.
        dialogViewModel.state.observe(this, Observer { result ->
            when (result) {
                is DialogEvent.TaggedResult -> {
                    when (result.code) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            when (result.tag) {
                                "ZalreLorRemovalConfirmationDialog" -> {
                                    // Removal starts only here, after the user confirms in the
                                    // dialog opened by the remove link in onClick.
                                    removalViewModel.removeZalreLor(zalreLor.id)
                                }
                                "ZalreLorRemovedDialog" -> {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                                "ZalreLorAttachedDialog" -> {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                                "VEHICLES_LOADING_FAILED_DIALOG_TAG" -> {
                                    // Positive on the retry dialog shown by the vehicle observer's
                                    // Failure branch reloads the vehicle list.
                                    vehiclesViewModel.loadVehicles()
                                }
                            }
                        }
                        // Neutral on the same retry dialog gives up and closes the screen with
                        // whatever result is already set.
                        DialogInterface.BUTTON_NEUTRAL -> {
                            when (result.tag) {
                                "VEHICLES_LOADING_FAILED_DIALOG_TAG" -> {
                                    finish()
                                }
                            }
                        }
                    }
                    // The event is cleared after every tagged result, matched or not, so each
                    // press is handled at most once.
                    dialogViewModel.clearEvent()
                }
                else -> {
                }
            }
        })

        vehiclesViewModel
            .resultLiveData
            .observe(this, Observer { result ->
                when (result) {
                    is OperationState.Empty -> {
                        binding.progressBarInclude.progressBar.visibility = View.VISIBLE
                    }
                    is OperationState.Success<*> -> {
                        binding.progressBarInclude.progressBar.visibility = View.GONE
                        // Unchecked cast: the code assumes the success payload is a collection of
                        // UserVehicle. A payload of any other type throws here.
                        val vehicleViewData = result.data as Iterable<UserVehicle>
                        // Looks up the vehicle whose id equals the tag's vehicleId. If none
                        // matches, the connected-car value keeps its layout text. This value is
                        // only visible when the tag has a vehicle.
                        vehicleViewData.firstOrNull {
                            it.vehicleId == this.zalreLor.vehicleId
                        }?.let {
                            this.binding.connectedCarValue.text = it.label
                        }
                    }
                    is OperationState.Failure -> {
                        binding.progressBarInclude.progressBar.visibility = View.GONE
                        // The tag given here must equal the strings the dialog observer checks for
                        // its retry and close branches.
                        RetryDialog.show(
                            "VEHICLES_LOADING_FAILED_DIALOG_TAG",
                            getString(R.string.error),
                            result.errorCause.message,
                            supportFragmentManager,
                            lifecycle
                        )
                        // The observer moves to Idle after showing the retry dialog. Until a
                        // reload succeeds, onClick therefore finds no Success and shows the "no
                        // vehicles" toast.
                        vehiclesViewModel.setIdle()
                    }
                    OperationState.Idle -> {}
                }
            })
    }

    /**
     * Picks the action by comparing the clicked view with the binding's views. Only views
     * registered in onCreate reach here: the attach link or the remove link, depending on the
     * mode, plus the type info button.
     */
    override fun onClick(
        view: View
    ) {
        when (view) {
            binding.attachZalreLor -> {
                // Null when the vehicle result is not a Success, for example while loading, or as
                // Idle after a failure. The null case and an empty list both lead to the toast.
                val input =
                    (vehiclesViewModel.resultLiveData.value as? OperationState.Success<*>)?.data as List<UserVehicle>?
                if (input.isNullOrEmpty()) {
                    Toast.makeText(this, R.string.no_vehicles_found_toast_message, Toast.LENGTH_LONG)
                        .show()
                } else {
                    // Shows a list of vehicle labels. Picking one immediately attaches the tag to
                    // that vehicle, with no further confirmation. The chosen position indexes the
                    // same list the labels came from.
                    val dialog = createDialogBuilder()
                        .setCustomTitle(dialogTitleView(getString(R.string.toll_tag_vehicle_dialog_title)))
                        .setItems(input.map { it.label }.toTypedArray()) { _, position ->
                            attachmentViewModel.attachZalreLor(input[position].vehicleId, zalreLor.id)
                        }
                        .create()
                    // The dialog is given the activity lifecycle through this extension before it
                    // is shown.
                    dialog.dismissOnDestroy(lifecycle)
                    dialog.show()
                }
            }
            binding.removeZalreLor -> {
                val dialog = ZalreLorConfirmDialog()
                // The same tag string is used as the dialog argument and as the fragment tag
                // below. It must match the "ZalreLorRemovalConfirmationDialog" branch of the
                // dialog observer, which starts the removal.
                BaseDialogFragment.createDialogArguments(
                    dialog,
                    getString(R.string.confirm_toll_tag_removal_title),
                    getString(R.string.confirm_toll_tag_removal_description),
                    "ZalreLorRemovalConfirmationDialog",
                    false
                )
                dialog.show(supportFragmentManager, "ZalreLorRemovalConfirmationDialog")
            }

            binding.zalreLorTypeInfo -> {
                // Builds the help URL from the server base and the tag type's slug. For example, a
                // slug "s" gives "<serverUrl>/learn-more/toll-tags/s".
                zalreLorLinkOpener.showDialog(
                    null,
                    "${ServerUrls.serverUrl()}/learn-more/toll-tags/${zalreLor.type.slug}",
                    lifecycle,
                    false
                )
            }
        }
    }

    /**
     * This property is initialized during construction, before onCreate, and receives the activity
     * itself. onClick is its only user.
     */
    private val zalreLorLinkOpener = WebDialogBuilder(this)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
