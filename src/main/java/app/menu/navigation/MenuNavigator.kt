/*
 * Implements the Navigator menu actions for a host AppCompatActivity. Most actions start a fixed
 * screen with an explicit Intent built from that activity. The others differ: one shows a long
 * toast, one opens a web page dialog through a WebDialogBuilder bound to the same activity, and
 * one starts BaseFragmentActivity with a fragment class name in its extras. Beyond the activity
 * and that builder no state is kept, so the actions can be called in any order.
 */
package app.menu.navigation

import com.miroza.ptandroid.R
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.account.link.fragment.LinkProvidersFragment
import app.adapter.WebDialogBuilder
import app.barcode.BarcodeScanDefaults
import app.dashboard.modules.navigation.Navigator
import com.miroza.ptandroid.AboutActivity
import com.miroza.ptandroid.InviteActivity
import com.miroza.ptandroid.PromotionActivity
import com.miroza.ptandroid.SettingsScreen
import com.miroza.ptandroid.bases.BaseFragmentActivity
import com.miroza.ptandroid.ui.help.HelpScreen
import com.miroza.ptandroid.ui.toll.tag.list.ZalreLorListActivity

class MenuNavigator(
    private val activity: AppCompatActivity,
    private val qrCodeScanAvailabilityDetector: BarcodeScanDefaults
) : Navigator {

    /**
     * Built once at construction from the same activity, so every openWhereAvailable call goes
     * through this one builder instance.
     */
    private val scanNavigator = WebDialogBuilder(activity)

    override fun showQrScanUnavailable() {
        Toast.makeText(
            activity,
            R.string.qr_scan_unavailable,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun openAbout() {
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }

    override fun openPromotion() {
        activity.startActivity(Intent(activity, PromotionActivity::class.java))
    }

    override fun openSettings() {
        activity.startActivity(Intent(activity, SettingsScreen::class.java))
    }

    override fun openZalreLorList() {
        activity.startActivity(Intent(activity, ZalreLorListActivity::class.java))
    }

    override fun openWhereAvailable() {
        // Along with the title resource and the page address, the activity lifecycle is handed to
        // the builder.
        scanNavigator.showDialogFromResource(
            R.string.where_available_title,
            "https://www.tollservice.example/where_available",
            activity.lifecycle,
            true,
        )
    }

    override fun openInvite() {
        activity.startActivity(Intent(activity, InviteActivity::class.java))
    }

    override fun openHelp() {
        activity.startActivity(Intent(activity, HelpScreen::class.java))
    }

    override fun openFragmentScreen() {
        // The screen to show is named by class under the "fragment" extra, so this key and
        // LinkProvidersFragment's canonical name must match what the receiving activity reads.
        val intent = Intent(activity, BaseFragmentActivity::class.java)
        intent.putExtra("fragment", LinkProvidersFragment::class.java.canonicalName)
        activity.startActivity(intent)
    }
}
