/*
 * Shows the result of a placed order. It reads the order id and shipping address from the launch
 * intent and fills the layout with the user's email, a formatted amount and the account balance
 * from injected services. One link restarts the order flow, and the primary button closes the
 * screen.
 */
package com.miroza.ptandroid.ui.toll.tag.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.databinding.OrdertagFinishBinding
import app.v1.useraccount.UserProfileStore
import app.v1.useraccount.balance.AccountBalanceView
import app.notification.UserSession
import org.koin.android.ext.android.inject

class ZalreLorOrderConfirmationActivity : BaseActivity(), View.OnClickListener {

    private val binding by lazy { OrdertagFinishBinding.inflate(layoutInflater) }
    private val priceService: UserProfileStore by inject()
    private val balanceService: AccountBalanceView by inject()

    override fun onClick(view: View?) {
        // Views are matched against the binding's views; clicks from any other view do nothing.
        when (view) {
            binding.purchaseAnotherZalreLor -> {
                // Opens a fresh order screen and finishes this one, so the confirmation does not
                // stay underneath it.
                startActivity(Intent(this, PlaceZalreLorOrderActivity::class.java))
                finish()
            }
            binding.primaryButton -> finish()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        setSupportActionBar(binding.contentBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        binding.contentBinding.toolbar.setNavigationOnClickListener { finish() }

        setTitle(R.string.title_confirmation)
        binding.purchaseAnotherZalreLor.paint.setUnderlineText(true)
        binding.purchaseAnotherZalreLor.setOnClickListener(this)
        // The email is read from the session once at creation and is not refreshed while the
        // screen is open.
        binding.emailSentConfirmation.setText(getString(R.string.confirmation_message, UserSession.Instance.email))
        binding.totalPrice.setText(priceService.formattedAmount)

        // The exception fires only when there are no extras at all; if extras exist but lack the
        // key, getInt returns 0 and that id is used.
        val orderId = intent.extras?.getInt(ORDER_KEY) ?: throw IllegalArgumentException("Bundle argument $ORDER_KEY is missing")
        binding.subtitleView.setText(orderId)

        // getString returns null for a missing key, so a missing address always throws, unlike the
        // id above.
        val shippingAddress = intent.extras?.getString(SHIPPING_ADDRESS_KEY) ?: throw IllegalArgumentException("Bundle argument $SHIPPING_ADDRESS_KEY is missing")
        binding.shippingAddress.setText(getString(R.string.confirmation_fee, shippingAddress))
        // The balance is read once here; later changes are not reflected until the activity is
        // recreated.
        binding.accountBalanceRow.currentBalanceValue.setText(balanceService.balance)
        binding.primaryButton.setOnClickListener(this)
    }

    /**
     * PlaceZalreLorOrderActivity writes an Int order id and a String address under these keys. Both
     * sides must use the same keys and types.
     */
    companion object {
        const val ORDER_KEY = "ORDER_KEY"
        const val SHIPPING_ADDRESS_KEY = "SHIPPING_ADDRESS_KEY"
    }
}
