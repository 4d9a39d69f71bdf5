/*
 * Holds a back-press callback that closes the start drawer. The callback starts enabled only if
 * the drawer is open at construction, and DrawerStateListener switches it on and off afterwards.
 */
package app.activity

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

internal class DrawerBackHandler(
    val drawerLayout: DrawerLayout,
    val activity: ComponentActivity) {

    val backCallback =
        object : OnBackPressedCallback(drawerLayout.isDrawerOpen(GravityCompat.START)) {
            override fun handleOnBackPressed() {
                drawerLayout.closeFromStartGravity()
            }
        }
}
