/*
 * Vertical section view for map object filters that inflates its binding straight into itself and
 * takes its header text from a styled attribute; FilterItemView only carries one entry's id,
 * checked state and label.
 */
package com.miroza.ptandroid.ui.dashboard.mode.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.client.core.databinding.MapObjectsFiltersSectionBinding
import com.miroza.ptandroid.R

class MapObjectsFilterSection : LinearLayout {

    data class FilterItemView(val itemId: Int, val checked: Boolean, val text: String)

    val binding = MapObjectsFiltersSectionBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        orientation = LinearLayout.VERTICAL

        /**
         * Reads styleable index 0 for the header, then recycle releases the TypedArray, so no
         * reads may follow it.
         */
        context.obtainStyledAttributes(attrs, R.styleable.MapObjectsFilterSection).apply {
            binding.filterSectionHeader.text = getString(0)
            recycle()
        }
    }
}
