/*
 * Binds AccountNavigator to an Activity, which serves as the context and receives the results of
 * launches started with a request code.
 */
package app.vehicle.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

class ActivityAccountNavigator(
    private val activity: Activity,
) : AccountNavigator() {

    override fun getContext(): Context = activity

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
