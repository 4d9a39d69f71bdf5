/*
 * Routes any click to the adapter's onOrderZalreLorClick callback, ignoring which view fired it.
 */
package app.zalreLor.view.adapter

import android.view.View

class OrderZalreLorClickListener(
    private val adapter: OrderZalreLorLabelAdapter
): View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onOrderZalreLorClick.invoke()
    }
}
