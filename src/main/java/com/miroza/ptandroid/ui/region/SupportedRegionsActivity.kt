package com.miroza.ptandroid.ui.region

import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.notification.UserSession
import com.common.android.extensions.setupToolbar
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity

/**
 * Lists the regions the account supports (state code and, where limited, its areas). The region
 * named by REGION_KEY (a new_region push) is shown in bold; the toolbar holds the title and the way back.
 */
class SupportedRegionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val newRegion = intent.getStringExtra("REGION_KEY")
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        UserSession.Instance.supportedRegions.orEmpty().toSortedMap().forEach { (region, areas) ->
            list.addView(TextView(this).apply {
                text = getString(R.string.miroza_region, if (areas.isEmpty()) region else "$region (${areas.joinToString()})")
                if (region == newRegion) setTypeface(typeface, Typeface.BOLD)
                setPadding(32, 24, 32, 24)
            })
        }
        val screen = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layoutInflater.inflate(R.layout.toolbar_include, screen)
        screen.addView(ScrollView(this).apply { addView(list) })
        setContentView(screen)
        setupToolbar(findViewById(R.id.toolbar), R.string.where_available_title)
    }
}
