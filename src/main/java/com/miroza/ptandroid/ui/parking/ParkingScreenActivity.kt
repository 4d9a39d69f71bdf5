/*
 * Runs the parking purchase flow in one container. It opens on the credit card purchase screen,
 * and when the view model's payment status reports success it swaps in the completion screen,
 * passing the activation code. The name of the top back stack entry decides both the custom title
 * text and what back does. Parking data is fetched using the intent's parking id, and each parking
 * emission passes the arrival and departure times from the intent to the view model.
 */
package com.miroza.ptandroid.ui.parking

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.dashboard.modules.Result
import app.parking.ParkingFlowViewModel
import app.request.FontType
import app.creditcards.Refreshable
import app.purchase.CreditCardPurchaseFragment
import app.purchase.ParkingPurchaseFragment
import app.util.AppExtensions.getTypeface
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.parkingdataprovider.data.Parking
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParkingScreenActivity : BaseActivity(), Refreshable {

    private val viewModel by viewModel<ParkingFlowViewModel>()

    private lateinit var screenTitle: TextView

    private val onBackClickListener = View.OnClickListener {
        handleBackNavigation()
    }

    /**
     * Called once a card has been saved. It flags the save in the view model, then pops the edit
     * card entry together with everything above it, so the flow returns to the screen beneath.
     */
    override fun refresh() {
        viewModel.creditCardSaved.value = true
        supportFragmentManager.popBackStack(
            "edit_credit_card_fragment_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        // Fires after each back stack change. An empty stack yields no name, so the title keeps
        // its current text.
        backStackNameAt(supportFragmentManager.backStackEntryCount)?.let(::updateTitle)
    }

    private fun backStackNameAt(backstackCount: Int): String? {
        return when {
            // Entries are indexed from zero, so the top entry sits at count minus one. With three
            // entries, that is index 2.
            backstackCount <= 0 -> null
            else -> supportFragmentManager.getBackStackEntryAt(backstackCount - 1).name
        }
    }

    private fun handleBackNavigation() {
        // The top entry's name decides what back does. The opening card screen is committed
        // without a back stack entry, so when nothing has been pushed the name is null and the
        // else branch finishes the activity as cancelled.
        when (backStackNameAt(supportFragmentManager.backStackEntryCount)) {
            "parking_purchase_tag" -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            "parking_complete_tag" -> {
                // NOOP
            }
            "edit_credit_card_fragment_tag" -> {
                supportFragmentManager.popBackStack()
            }
            else -> {
                // Fallback
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun updateTitle(fragmentTag: String) {
        // Any tag not listed here blanks the title.
        screenTitle.text = when (fragmentTag) {
            "parking_purchase_tag" -> getString(R.string.menu_new_parking)
            "edit_credit_card_fragment_tag" -> getString(R.string.title_edit_card)
            "parking_complete_tag" -> getString(R.string.parking_completed)
            else -> ""
        }
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before content is added. The custom title layout is
        // installed only after setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_parking)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.toolbar_parking_container)
        screenTitle = findViewById(R.id.custom_title)
        screenTitle.typeface = getTypeface(FontType.TITLE_FONT)
        findViewById<ImageView>(R.id.back_button).setOnClickListener(onBackClickListener)

        intent.getStringExtra("parking_id")?.let {
            // The data is only loaded while the result is observed
            viewModel.getParkingData(it)
                .observe(this, Observer<Result<Unit>> { })
        }
        viewModel.parking.observe(this, Observer<Parking> {
            // Runs on every parking emission. Missing extras fall back to the current time, so if
            // neither extra is present, both times equal now.
            val parkingArrivedTime = intent.getLongExtra(
                "parking_arrived_time_id", System.currentTimeMillis())
            val parkingDepartureTime = intent.getLongExtra(
                "parking_departure_time_id", System.currentTimeMillis())
            viewModel.updateTimes(parkingArrivedTime, parkingDepartureTime)
        })

        // On recreation the fragment manager restores the current fragment itself, so the starting
        // screen is added only on a fresh launch.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.parking_container,
                    CreditCardPurchaseFragment()
                )
                .commit()
            updateTitle("parking_purchase_tag")
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so title updates run only while the activity is
        // started.
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        viewModel.paymentStatus.observe(this, Observer { status ->
            when (status) {
                is Result.Idle -> {
                    // NOOP
                }
                is Result.Empty -> {
                    // NOOP
                }
                is Result.Success -> {
                    // A successful payment must carry a String activation code; any other data
                    // type throws at this cast.
                    val args = Bundle().also {
                        it.putString(
                            "parking_activation_code_key",
                            status.data as String
                        )
                    }
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.parking_container,
                            ParkingPurchaseFragment().apply {
                                arguments = args
                            })
                        .addToBackStack("parking_complete_tag")
                        .commit()
                }
                is Result.Failure -> {
                    // NOOP
                }
            }
        })
    }

    override fun onStop() {
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onStop()
    }

    override fun onSelected(screenTitle: String) {
        // The title follows the back stack instead
    }
}
