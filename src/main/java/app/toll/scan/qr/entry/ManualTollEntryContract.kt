/*
 * Launches the manual toll entry activity with no input and turns its result into
 * ScannedTollParameters.
 */
package app.toll.scan.qr.entry

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.toll.scan.qr.ScannedTollParameters
import com.miroza.ptandroid.ui.toll.scan.entry.ManualTollEntryActivity

class ManualTollEntryContract : ActivityResultContract<Unit?, ScannedTollParameters?>() {
    override fun createIntent(context: Context, input: Unit?): Intent {
        return Intent(
            context,
            ManualTollEntryActivity::class.java
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ScannedTollParameters? {
        // A non-OK result or a missing intent gives null. Otherwise the parameters come from the
        // ENTERED_TOLL_RESULT_KEY extra, which is also null when absent.
        return if (resultCode == Activity.RESULT_OK && intent != null)
            intent.getParcelableExtra("ENTERED_TOLL_RESULT_KEY")
        else
            null
    }
}
