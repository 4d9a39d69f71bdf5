/*
 * When invoked, starts PlaceZalreLorOrderActivity from the list activity with a plain explicit
 * intent carrying no extras.
 */
package app.zalreLor.view.adapter

import android.content.Intent
import com.miroza.ptandroid.ui.toll.tag.list.ZalreLorListActivity
import com.miroza.ptandroid.ui.toll.tag.order.PlaceZalreLorOrderActivity

class OpenZalreLorOrderAction(private val activity: ZalreLorListActivity) : () -> Unit {

    override fun invoke() {
        val intent = Intent(activity, PlaceZalreLorOrderActivity::class.java)
        activity.startActivity(intent)
    }
}
