/*
 * Adapts a Fragment to ActivityHost. The context comes from requireContext, which throws while the
 * fragment is detached, and result-bound launches go through the fragment so results come back to
 * it.
 */
package app.nav.fragment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.di.ActivityHost

class FragmentNavigator(
    private val fragment: Fragment,
) : ActivityHost() {
    override fun getContext(): Context = fragment.requireContext()

    override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
    ) {
        fragment.startActivityForResult(intent, requestCode)
    }
}
