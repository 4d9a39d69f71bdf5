/*
 * Click listener for one list row: it passes the row's zalreLor to the holder's onZalreLorClick
 * callback.
 */
package app.zalreLor.view.adapter

import android.view.View
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor

class ZalreLorItemClickListener(
    private val holder: ZalreLorViewHolder,
    private val zalreLor: ZalreLor,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.onZalreLorClick.invoke(zalreLor)
    }
}
