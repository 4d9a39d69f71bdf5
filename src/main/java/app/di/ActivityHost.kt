/*
 * Host able to launch intents for results and expose a Context.
 */
package app.di

import android.content.Context
import android.content.Intent

abstract class ActivityHost {

  abstract fun startActivityForResult(intent: Intent, requestCode: Int)

  abstract fun getContext(): Context

}
