/*
 * Hosts the deactivation survey in a popup-styled activity with a slide-in transition. A custom
 * title bar shows the survey title, and a close button acts like Back.
 */
package com.miroza.ptandroid.ui.user.account.deactivation.survey

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import app.request.FontType
import app.ui.ClickHandlerAdapter
import app.util.AppExtensions.getTypeface
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity

class AccountDeactivationScreen: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // The custom title feature must be requested before setContentView, and setFeatureInt can
        // only supply its layout after that.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.popup)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.popup_header)

        val titleView = findViewById<TextView>(R.id.custom_title)
        titleView.setText(R.string.title_activity_deactivate_survey)
        titleView.typeface = getTypeface(FontType.CONTENT_FONT)

        // Safe call, so a layout without a close button wires nothing instead of crashing.
        findViewById<View>(R.id.buttonClose)?.setOnClickListener(ClickHandlerAdapter {
            onBackPressed()
        })
    }
}
