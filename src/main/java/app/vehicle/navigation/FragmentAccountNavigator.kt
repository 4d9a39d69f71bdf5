/*
 * Binds AccountNavigator to a Fragment. requireContext throws while the fragment is detached, and
 * results from launches come back to the fragment.
 */
package app.vehicle.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

class FragmentAccountNavigator(
    private val fragment: Fragment,
) : AccountNavigator() {

    override fun getContext(): Context = fragment.requireContext()

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }
}
