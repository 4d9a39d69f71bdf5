package app.util.ext.ui

import android.app.Activity

/** True while the activity is neither finishing nor destroyed. */
fun Activity.isAlive() = !isFinishing && !isDestroyed
