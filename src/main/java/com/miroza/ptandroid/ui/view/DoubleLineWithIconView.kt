/*
 * A ConstraintLayout row that inflates two lines of text and an icon, then fills them from the
 * title1, title2 and icon_src attributes. No default style is given, so only the XML attributes
 * and the theme supply values. A missing attribute sets a null text or drawable, which leaves that
 * view empty.
 */
package com.miroza.ptandroid.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DoubleLineWithIconViewBinding
import com.miroza.ptandroid.R

class DoubleLineWithIconView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.double_line_with_icon_view, this)
        // Binding has to follow inflate, because it looks up the children that inflate just added.
        val binding = DoubleLineWithIconViewBinding.bind(this)
        if (attrs != null){
            val a = context.obtainStyledAttributes(attrs,
                    R.styleable.DoubleLineWithIconView, 0, 0)
            val title = a.getString(R.styleable.DoubleLineWithIconView_title1)
            val subtitle = a.getString(R.styleable.DoubleLineWithIconView_title2)
            val icon = a.getDrawable(R.styleable.DoubleLineWithIconView_icon_src)

            binding.firstLine.text = title
            binding.secondLine.text = subtitle
            binding.itemImage.setImageDrawable(icon)
            a.recycle()

        }
    }
}
