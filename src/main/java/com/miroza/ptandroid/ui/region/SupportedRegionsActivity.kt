package com.miroza.ptandroid.ui.region

import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.notification.UserSession
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity

/**
 * Lists the regions the account supports (state code and, where limited, its areas). The region
 * named by REGION_KEY (a new_region push) is shown in bold.
 */
class SupportedRegionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.where_available_title)
        val newRegion = intent.getStringExtra("REGION_KEY")
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        UserSession.Instance.supportedRegions.orEmpty().toSortedMap().forEach { (region, areas) ->
            list.addView(TextView(this).apply {
                text = getString(R.string.miroza_region, if (areas.isEmpty()) region else "$region (${areas.joinToString()})")
                if (region == newRegion) setTypeface(typeface, Typeface.BOLD)
                setPadding(32, 24, 32, 24)
            })
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
