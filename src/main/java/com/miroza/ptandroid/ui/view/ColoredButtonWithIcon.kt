/*
 * A LinearLayout button that inflates a text view and an icon view and styles them from XML
 * attributes. The text, text color, text background, icon and icon background are read from one
 * TypedArray. Values come from the view's attributes first, then from the theme's
 * coloredButtonWithIconStyle, then from the ColoredButtonWithIcon style. When attrs is null, the
 * layout's own defaults stay in place, and setText can change the label later.
 */
package com.miroza.ptandroid.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.miroza.ptandroid.R

class ColoredButtonWithIcon(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    lateinit var buttonText: TextView


    fun setText(text: String?) {
        buttonText.text = text
    }

    init {
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById call after it can find buttonText.
        inflate(getContext(), R.layout.colored_button_with_icon, this)
        buttonText = findViewById(R.id.buttonText)

        if (attrs != null) {
            // Default style attribute and default style resource of the button
            val a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ColoredButtonWithIcon, R.attr.coloredButtonWithIconStyle, R.style.ColoredButtonWithIcon)
            val text = a.getString(R.styleable.ColoredButtonWithIcon_text)
            // White is used when no text color is resolved from any of these sources.
            val textColor = a.getColor(R.styleable.ColoredButtonWithIcon_textColor, Color.WHITE)
            val background = a.getDrawable(R.styleable.ColoredButtonWithIcon_backgroundColor)

            buttonText.text = text
            buttonText.setTextColor(textColor)
            buttonText.background = background

            // Icon View
            val iconImageDrawable = a.getDrawable(R.styleable.ColoredButtonWithIcon_icon)
            val iconImageViewBackgroundDrawable = a.getDrawable(R.styleable.ColoredButtonWithIcon_iconBackground)
            val buttonIcon = findViewById<ImageView>(R.id.iconImageView)
            buttonIcon.setImageDrawable(iconImageDrawable)
            buttonIcon.background = iconImageViewBackgroundDrawable

            // The TypedArray is returned to the pool here and must not be read after this call.
            a.recycle()
        }

    }
}
