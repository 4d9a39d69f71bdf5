package app.core.main.ui.external.help

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.miroza.ptandroid.ui.help.HelpScreen

/** Opens the help centre from a screen, while that screen is at least started. */
class HelpCenterLauncher(private val activity: Activity) {
    fun open(lifecycle: Lifecycle, origin: String, articleId: String?) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        val intent = Intent(activity, HelpScreen::class.java).putExtra("origin", origin)
        if (articleId != null) intent.putExtra("articleId", articleId)
        activity.startActivity(intent)
    }
}
