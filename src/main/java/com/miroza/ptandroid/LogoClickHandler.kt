package com.miroza.ptandroid

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.auth.analytics.AuthProviderAnalytics
import data.source.instanceid.InstanceIdTokenStore

/** A tap on the landing screen's logo shows the device's installation id and push token. */
object LogoClickHandler {
    fun onLogoClicked(activity: Activity, analytics: AuthProviderAnalytics, tokenStore: InstanceIdTokenStore) {
        tokenStore.requestPermission(activity) { id ->
            tokenStore.requestLocationUpdates(activity) { token ->
                if (!activity.isFinishing) {
                    AlertDialog.Builder(activity).setMessage("$id\n\n$token").setPositiveButton(android.R.string.ok, null).show()
                }
            }
        }
    }
}
