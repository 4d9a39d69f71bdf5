/*
 * Shows four email-notification switches, loads their values through the settings view model and
 * saves all four on every switch tap. onCreate sets up the toolbar, attaches the switch handlers
 * and observes three LiveData sources. Each tap sends the new switch values, together with the
 * last loaded settings, to the view model. If loading fails, a tagged retry dialog opens, and its
 * answer comes back through the dialog view model. If an update fails, the switches are reset to
 * the settings carried by the failure state. The header panel is driven by two observers, so
 * whichever state arrives last decides whether it is shown.
 */
package com.miroza.ptandroid.ui.user.account.settings.notification

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import app.ui.binding.SettingsSwitchesBinding
import com.miroza.ptandroid.extensions.handleTaggedResult
import com.miroza.ptandroid.extensions.setupToolbar
import com.miroza.ptandroid.extensions.showErrorDialog
import app.dashboard.modules.Result as OperationState
import app.presentation.account.email.settings.EmailNotificationSettingsViewModel
import app.presentation.account.email.settings.EmailNotificationsSettings
import app.presentation.account.email.settings.EmailNotificationSettingsState as EmailSettingsUpdateState
import app.ui.dialog.state.DialogResult as DialogEvent
import app.ui.dialog.state.DialogViewModel
import app.ui.dialog.confirm.RetryDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailNotificationsSettingsScreen : BaseActivity() {

    private val binding: SettingsSwitchesBinding by lazy { SettingsSwitchesBinding.inflate(layoutInflater) }

    private val settingsViewModel: EmailNotificationSettingsViewModel by viewModel()

    private val dialogViewModel: DialogViewModel by viewModel()

    /**
     * Reads all four switches, including the one just tapped, so every save sends a full snapshot
     * rather than a single change. The switch-to-field mapping must stay in line with
     * bindSettings.
     */
    private fun saveNewEmailSettings() {
        val newSettings = EmailNotificationsSettings(
            binding.firstSwitchItem.isSwitchChecked(),
            binding.secondSwitchItem.isSwitchChecked(),
            binding.thirdSwitchItem.isSwitchChecked(),
            binding.fourthSwitchItem.isSwitchChecked(),
        )

        // Ignores the tap if a switch is tapped before any settings have loaded.
        val currentSettings = settingsViewModel.settings
            ?: return

        // viewModelScope outlives the activity across configuration changes, so a save started
        // just before a rotation still finishes.
        settingsViewModel.viewModelScope.launch {
            settingsViewModel.updateNotificationSettings(newSettings, currentSettings)
        }
    }

    private fun bindSettings(settings: EmailNotificationsSettings) {
        binding.firstSwitchItem.setChecked(settings.onboardingReminders)
        binding.secondSwitchItem.setChecked(settings.serviceNews)
        binding.thirdSwitchItem.setChecked(settings.servicePromos)
        binding.fourthSwitchItem.setChecked(settings.weeklySummary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.footerPanel.toolbar, titleRes = R.string.title_email_notifications) {
            onBackPressed()
        }

        // All four switches share one handler, because a save always covers every switch.
        binding.firstSwitchItem.onViewClicked = { saveNewEmailSettings() }
        binding.secondSwitchItem.onViewClicked = { saveNewEmailSettings() }
        binding.thirdSwitchItem.onViewClicked = { saveNewEmailSettings() }
        binding.fourthSwitchItem.onViewClicked = { saveNewEmailSettings() }

        dialogViewModel.state.observe(this, ::handleDialogEvent)
        // Loading results and update results are observed separately, and both change the same
        // header view.
        settingsViewModel.resultLiveData.observe(this, ::observeSettingsListLoadingState)
        settingsViewModel.state.observe(this, ::observeSettingsUpdateState)
    }

    private fun handleDialogEvent(dialogResult: DialogEvent) {
        when (dialogResult) {
            is DialogEvent.TaggedResult -> when (dialogResult.tag) {
                // Only the load-failure tag is handled. Retry reloads the settings and the
                // negative button leaves the screen. Results for the update-failure tag, or any
                // other tag, are ignored.
                SETTINGS_LOADING_FAILED_DIALOG_TAG -> dialogResult.handleTaggedResult(
                    onPositive = { settingsViewModel.getEmailNotificationSettings() },
                    onNegative = { onBackPressed() }
                )

                else -> Unit
            }

            else -> Unit
        }
    }

    private fun observeSettingsListLoadingState(result: OperationState<EmailNotificationsSettings>) {
        // The header shows only when loading returned Empty, and it hides again on every other
        // loading state.
        binding.headerPanel.root.isVisible = (result is OperationState.Empty)
        when (result) {
            OperationState.Idle, OperationState.Empty -> Unit
            is OperationState.Success -> {
                bindSettings(result.data)
            }

            is OperationState.Failure -> {
                val errorMessage = result.errorCause.message
                val title = getString(R.string.error)

                RetryDialog.show(
                    SETTINGS_LOADING_FAILED_DIALOG_TAG,
                    title,
                    errorMessage,
                    supportFragmentManager,
                    lifecycle
                )

                // LiveData redelivers its last value to a new observer, for example after a
                // rotation. Resetting to idle stops the retry dialog from opening a second time
                // for the same failure.
                settingsViewModel.setIdle()
            }
        }
    }

    private fun observeSettingsUpdateState(state: EmailSettingsUpdateState) {
        // The header shows while an update is in flight, which overrides whatever the loading
        // observer set.
        binding.headerPanel.root.isVisible = (state is EmailSettingsUpdateState.LoadingState)
        when (state) {
            EmailSettingsUpdateState.IdleState,
            EmailSettingsUpdateState.LoadingState,
            EmailSettingsUpdateState.SuccessState -> {
            }

            is EmailSettingsUpdateState.UpdateFailed -> {
                showErrorDialog(state.errorCause.message, SETTINGS_UPDATE_FAILED_DIALOG_TAG)
                // The tapped switch has already flipped on screen. Rebinding puts all four back to
                // the settings carried by the failure.
                bindSettings(state.settingsToRevert)

                // Like the idle reset after a load failure, this stops the error dialog from being
                // shown again when the observer is attached anew.
                settingsViewModel.state.value = EmailSettingsUpdateState.IdleState
            }
        }
    }

    companion object {
        /**
         * Tags tie the answers that come back from a dialog to the dialog that produced them.
         */
        private const val SETTINGS_LOADING_FAILED_DIALOG_TAG = "SETTINGS_LOADING_FAILED_DIALOG_TAG"
        private const val SETTINGS_UPDATE_FAILED_DIALOG_TAG = "SETTINGS_UPDATE_FAILED_DIALOG_TAG"
    }
}
