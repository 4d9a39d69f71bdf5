/*
 * Builds the event detail screen from a nested argument bundle, filling in the event type, the
 * formatted amount and the transaction time formatted with its timezone. Missing arguments or a
 * missing event type throw IllegalArgumentException.
 */
package app.paidevent.details

import com.miroza.ptandroid.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.AppExtensions.formatPrice
import com.miroza.ptandroid.models.TollEventUtils
import app.dialog2.NavigationFragment

class EventDetailFragment :NavigationFragment() {
  override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View? {
    val view = inflater.inflate(R.layout.fragment_event_details, container, false)
    sendTitleChange(getString(R.string.title_details))
    // Fields are read from the bundle stored under "arg", not from the arguments directly; if that
    // inner bundle is absent, the elvis branch throws.
    arguments?.getBundle("arg")?.let { bundle->
      val eventType = bundle.getString("event_type_key")?:throw IllegalArgumentException("event type is missing")
      // Absent amount or transaction keys do not fail: they fall back to the Bundle defaults of
      // 0.0 and 0L.
      val amount = bundle.getDouble("amount_key")
      val transDate = bundle.getLong("transaction_key")
      view.findViewById<TextView>(R.id.receivedAmountLabel).text = eventType
      view.findViewById<TextView>(R.id.awarded_input).text = formatPrice(amount)
      view.findViewById<TextView>(R.id.transaction_input).text = TollEventUtils.formatDateWithTimezone(transDate)
      return view
    }?:throw IllegalArgumentException("arguments are missing")
  }
}
