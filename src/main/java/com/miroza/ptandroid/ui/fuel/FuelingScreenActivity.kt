/*
 * Hosts the fueling flow as a stack of fragments in one frame layout under a custom title bar,
 * starting on the pump-number fragment. When the view model's message LiveData delivers an
 * activation code, the activity pushes the active-fueling fragment. Back-stack entry names are the
 * shared key: the back-stack listener maps the top name to a title, and back presses pop, ignore
 * or finish based on that same name. The listener is attached in onStart and removed in onStop.
 */
package com.miroza.ptandroid.ui.fuel

import app.util.AppExtensions
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.creditcards.Refreshable
import app.dashboard.modules.Result.Empty
import app.dashboard.modules.Result.Failure
import app.dashboard.modules.Result.Idle
import app.dashboard.modules.Result.Success
import app.fuel.pump.EnterPumpNumberFragment
import app.fuel.pump.FuelingNowFragment
import app.fuel.viewmodel.FuelingFlowViewModel
import app.request.FontType
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class FuelingScreenActivity : BaseActivity(), Refreshable {

    private val viewModel: FuelingFlowViewModel by viewModel()

    override fun onSelected(screenTitle: String) {
        // no-op
    }

    /**
     * Sets loading, then pops every entry down to and including the newest one named
     * edit_credit_card_fragment_tag; if no entry has that name, nothing is popped.
     */
    override fun refresh() {
        viewModel.loading.value = true
        supportFragmentManager.popBackStack(
            "edit_credit_card_fragment_tag",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    private lateinit var screenTitle: TextView
    private val backClickListener: View.OnClickListener = View.OnClickListener {
        handleBackNavigation()
    }
    private val backStackListener: FragmentManager.OnBackStackChangedListener =
        FragmentManager.OnBackStackChangedListener {
            // The title follows the newest entry's name; once the stack is empty the name is null
            // and the title is left as it was.
            getBackStackName(supportFragmentManager.backStackEntryCount)?.let {
                updateTitle(it)
            }
        }

    /**
     * Reads the topmost entry: a count of 2 reads index 1. Returns null for an empty stack or an
     * entry added without a name.
     */
    private fun getBackStackName(backstackCount: Int): String? {
        return if (backstackCount > 0) {
            val entry = supportFragmentManager.getBackStackEntryAt(backstackCount - 1)
            entry.name
        } else {
            null
        }
    }

    /**
     * Known step names pop one entry, and fueling_fragment_tag swallows back. Any other name, such
     * as confirm_purchase_tag, or an empty stack finishes with RESULT_CANCELED. The pump-number
     * fragment added in onCreate is not on the back stack, so backing out from it finishes.
     */
    private fun handleBackNavigation() {
        val backstackCount = supportFragmentManager.backStackEntryCount
        getBackStackName(backstackCount)?.let {
            when (it) {
                "fueling_fragment_tag" -> {

                }

                "edit_credit_card_fragment_tag" -> {
                    supportFragmentManager.popBackStack()
                }

                "fueling_complete_tag" -> {
                    supportFragmentManager.popBackStack()
                }

                "fuel_amount_tag" -> {
                    supportFragmentManager.popBackStack()
                }

                "pump_number_tag" -> {
                    supportFragmentManager.popBackStack()
                }

                else -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        } ?: run {
            // If there are no fragments in backstack, finish the activity.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun updateTitle(tag: String) {
        when (tag) {
            "pump_number_tag" -> screenTitle.text =
                getString(R.string.pt_please_enter_pump_number_below)
            "fuel_amount_tag" -> screenTitle.text = getString(R.string.fuel_amount)
            "confirm_purchase_tag" -> screenTitle.text =
                getString(R.string.pml_payment_confirm_purchase_upper)
            "fueling_fragment_tag" -> screenTitle.text = getString(R.string.your_fueling_is_active)
            "fueling_complete_tag" -> screenTitle.text =
                getString(R.string.fueling_is_complete)
            "edit_credit_card_fragment_tag" -> screenTitle.text = getString(R.string.edit_card_title)
            else -> screenTitle.text = ""
        }
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window feature must be requested before setContentView, and custom_title exists only
        // after setFeatureInt installs the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(app.fuel.R.layout.activity_fueling_screen)
        window.setFeatureInt(
            Window.FEATURE_CUSTOM_TITLE,
            com.miroza.ptandroid.R.layout.content_custom_title_bar
        )

        this.screenTitle =
            findViewById<View>(com.miroza.ptandroid.R.id.custom_title) as TextView
        this.screenTitle.typeface = AppExtensions.getTypeface(this@FuelingScreenActivity, FontType.TITLE_FONT)
        findViewById<ImageView>(app.fuel.R.id.pt_back_button).setOnClickListener(backClickListener)
        // This runs only on first creation; after recreation the fragment manager restores its own
        // fragments and back stack.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    app.fuel.R.id.activity_fueling_screen_frame_layout,
                    EnterPumpNumberFragment()
                )
                .commit()
            updateTitle("pump_number_tag")
        }
    }

    override fun onStart() {
        super.onStart()

        supportFragmentManager.addOnBackStackChangedListener(backStackListener)

        // Without the extra, no fetch is made; NoOpObserver ignores every value and only ties the
        // returned LiveData to this activity's lifecycle.
        val gasStationId = intent.getStringExtra(KEY_GAS_STATION_ID)
        if (gasStationId != null) {
            viewModel.fetchGasStation(gasStationId)
                .observe(this@FuelingScreenActivity, NoOpObserver)
        }

        // One observer for the activity's life: it stays registered while stopped, and one added on
        // each start would get the last Success again and push a second fueling screen.
        if (!viewModel.message.hasObservers()) viewModel.message.observe(this, Observer { result ->

            when (result) {

                is Empty, is Idle -> {
                    // no-op.
                }

                // Start fueling with the received activation code.
                is Success -> {
                    val bundle = Bundle()
                    bundle.putString("fueling_activation_code", result.data)

                    val frag = FuelingNowFragment()
                    frag.arguments = bundle
                    val frgManager = supportFragmentManager.beginTransaction()
                        .replace(app.fuel.R.id.activity_fueling_screen_frame_layout, frag)
                    // This entry name makes back presses ignored and, through the back-stack
                    // listener, sets the active-fueling title.
                    frgManager.addToBackStack("fueling_fragment_tag")
                    frgManager.commit()
                }

                is Failure -> {
                }

                else -> {}
            }

            // Runs for every result. On Success the commit above executes later, so the listener's
            // active-fueling title then replaces this one.
            updateTitle("pump_number_tag")
        })
    }

    override fun onStop() {
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onStop()
    }

    companion object {
        const val KEY_GAS_STATION_ID = "gas_station_id"
    }
}
