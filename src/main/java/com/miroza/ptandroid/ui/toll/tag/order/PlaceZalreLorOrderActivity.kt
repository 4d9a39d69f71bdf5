/*
 * Hosts the tag-order flow in one fragment container and reacts to three LiveData streams from the
 * shared view model. Each selected tag swaps in the shipping fragment. A successful operation
 * state hands the order id and shipping address to the confirmation screen and closes this
 * activity. Navigation commands either pop one fragment or close the activity.
 */
package com.miroza.ptandroid.ui.toll.tag.order

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import app.ui.binding.FragmentHostBinding
import app.dashboard.modules.Result as OperationState
import com.miroza.ptandroid.presentation.toll.tag.order.PlacedOrder
import com.miroza.ptandroid.presentation.toll.tag.order.ZalreLorOrderPlacementViewModel
import com.miroza.ptandroid.presentation.toll.tag.order.ZalreLorOrderPlacementViewModel.NavigationCommand
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.zalrelor.order.listeners.ZalreLorShippingFragment

class PlaceZalreLorOrderActivity : BaseActivity() {

    /**
     * Lazy, so inflation happens on first access in onCreate, once layoutInflater is usable.
     */
    private val binding: FragmentHostBinding by lazy { FragmentHostBinding.inflate(layoutInflater) }
    private val viewModel: ZalreLorOrderPlacementViewModel by viewModel()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)

        setSupportActionBar(binding.contentBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        binding.contentBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
        setTitle(R.string.ordertag_buy_title)

        // Each emission replaces the container's current fragment with a new shipping fragment and
        // records the transaction, so back returns to the previous fragment.
        viewModel.selectedTag.observe(this) {
            supportFragmentManager.commit {
                replace(R.id.fragment_container, ZalreLorShippingFragment())
                addToBackStack(null)
            }
        }
        viewModel.state.observe(this) {
            // Only Success is handled; any other state leaves the screen unchanged.
            if (it is OperationState.Success<*>) {
                viewModel.resetState()
                viewModel.shippingHolder.pending.set(null)
                // The cast assumes Success data is a PlacedOrder; any other type throws
                // ClassCastException here.
                val placedOrder = it.data as PlacedOrder
                // Extras must match what the confirmation activity reads: an Int order id and a
                // String address under its companion keys.
                val startActivity = Intent(this, ZalreLorOrderConfirmationActivity::class.java).apply {
                    putExtra(ZalreLorOrderConfirmationActivity.ORDER_KEY, placedOrder.order.id)
                    putExtra(ZalreLorOrderConfirmationActivity.SHIPPING_ADDRESS_KEY, placedOrder.shippingAddress)
                }
                startActivity(startActivity)
                // Finishing removes the order flow, so pressing back from the confirmation screen
                // does not return here.
                finish()
            }
        }
        viewModel.navigation.observe(this) {
            when (it) {
                // Pops synchronously; if the back stack is empty nothing is popped and the
                // activity stays open.
                NavigationCommand.NAVIGATE_BACK -> supportFragmentManager.popBackStackImmediate()
                NavigationCommand.CANCEL -> finish()
            }
        }
    }
}
