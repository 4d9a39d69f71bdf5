/*
 * Labels the tabs of the tolls pager. Position 1 is paid tolls, 2 is other tolls, and 0 or any
 * other position is pending tolls.
 */
package app.paidevent.details

import com.miroza.ptandroid.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object TabConfigStrategy :TabLayoutMediator.TabConfigurationStrategy {
   override fun onConfigureTab(tab:TabLayout.Tab, position:Int) {
    when (position) {
      1 -> {
        tab.setText(R.string.title_tolls_paid)
      }
      2 -> {
        tab.setText(R.string.title_other_tolls)
      }
      else -> {
        tab.setText(R.string.title_pending_tolls)
      }
    }
  }
}
