/*
 * Supplies an Activity to code that holds only this interface.
 */
package app.activity

import android.app.Activity

interface ActivityProvider {

    fun getActivity(): Activity
}
