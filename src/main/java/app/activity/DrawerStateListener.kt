/*
 * Keeps DrawerBackHandler's back callback enabled only while the drawer is open, so back presses
 * reach it only then.
 */
package app.activity

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

internal class DrawerStateListener(
    private val controller: DrawerBackHandler) :
    DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        controller.backCallback.isEnabled = true
    }

    override fun onDrawerClosed(drawerView: View) {
        controller.backCallback.isEnabled = false
    }
}
