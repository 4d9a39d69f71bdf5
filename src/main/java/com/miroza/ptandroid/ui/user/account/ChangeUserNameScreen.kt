/*
 * Screen where the user edits their name: the two fields are prefilled from UserProfileStore, and
 * submitting sends both values to ChangeUserNameViewModel. The view model's result LiveData drives
 * the screen, showing loading, closing with a success result and a toast, or showing the error and
 * staying open. A back-press callback registered with the dispatcher is switched on and off from
 * that same state.
 */
package com.miroza.ptandroid.ui.user.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import app.v1.useraccount.UserProfileStore
import app.ui.binding.FormBinding
import app.dashboard.modules.Result as OperationState
import presentation.user.account.ChangeUserNameViewModel
import app.request.FontType
import app.adapter.NoOpBackCallback
import app.activity.getTextIfNotEmptyOrSetError
import app.util.AppExtensions.getTypeface
import com.miroza.ptandroid.extensions.showMessage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress(
    "DEPRECATION"
)
class ChangeUserNameScreen : BaseActivity(), View.OnClickListener {
    private val binding by lazy { FormBinding.inflate(layoutInflater) }

    private val nameChangeViewModel: ChangeUserNameViewModel by viewModel()

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        // The custom title layout is applied here, so custom_title and back_button can only be
        // found after this line.
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar)
        val toolbarTitle = findViewById<TextView>(R.id.custom_title)
        toolbarTitle.setText(R.string.change_name_title)
        toolbarTitle.typeface = getTypeface(this, FontType.TITLE_FONT)
        backTooltbarButton = findViewById(R.id.back_button)
        backTooltbarButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.userFirstName.setText(userProfile.firstName)
        // The last-name field is filled from the profile's nickname, not from a last-name value.
        binding.userLastName.setText(userProfile.nickname)
        nameChangeViewModel.resultLiveData.observe(this, ::handleNameChangeState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Every state except Empty disables the callback, so back presses behave normally once a
     * result or Idle arrives.
     */
    private fun handleNameChangeState(state: OperationState<*>) {
        // Back navigation is blocked while the request is running
        backPressedCallback.isEnabled = state is OperationState.Empty
        when (state) {
            is OperationState.Empty -> showLoading()
            is OperationState.Success -> {
                // -1 equals Activity.RESULT_OK, which tells the caller that the name was changed.
                setResult(-1)
                nameChangeViewModel.setIdle()
                Toast.makeText(
                    this@ChangeUserNameScreen,
                    R.string.profile_updated,
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
            is OperationState.Failure -> {
                hideLoading()
                showMessage(state.errorCause.message)
                // Resetting to Idle after a failure lets a later submit start a fresh request
                // while the screen stays open.
                nameChangeViewModel.setIdle()
            }
            OperationState.Idle -> Unit
        }
    }

    lateinit var backTooltbarButton : View

    /**
     * Starts disabled, so back presses work normally until the first Empty state arrives.
     */
    private val backPressedCallback = NoOpBackCallback(false)

    override fun onClick(view: View?) {

        if (view == backTooltbarButton) {
            // onBackPressed goes through the dispatcher, so the toolbar button is blocked by the
            // same callback as the system back key.
            onBackPressed()
        } else if (view == binding.submitButton) {
            // Submitting stops on a null from either field; the last-name field is not checked
            // when the first name already returned null.
            val firstName = binding.userFirstName.getTextIfNotEmptyOrSetError() ?: return
            val lastName = binding.userLastName.getTextIfNotEmptyOrSetError() ?: return
            nameChangeViewModel.changeName(firstName, lastName)
        }
    }

    private val userProfile: UserProfileStore by inject()

}
