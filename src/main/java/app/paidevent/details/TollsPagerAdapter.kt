/*
 * Gives ViewPager2 three tab pages; FragmentStateAdapter asks createFragment for a page when it
 * needs one, and each call builds a new fragment.
 */
package app.paidevent.details

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The toll tabs in TabConfigStrategy's order: 0 pending, 1 paid, 2 other. */
class TollsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> PendingTollsFragment()
        1 -> HttpClient()
        else -> OtherTollsFragment()
    }
}
