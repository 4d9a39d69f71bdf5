/*
 * Drives the drawer toggle's arrow icon from a running ValueAnimator by copying each animated
 * value into the arrow drawable's progress.
 */
package app.activity

import android.animation.ValueAnimator
import androidx.appcompat.app.ActionBarDrawerToggle

internal class ArrowAnimationListener(
    private val arrowHolder: ActionBarDrawerToggle) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast expects an animator built over floats; an int or object animator throws
        // ClassCastException here.
        val value = animation.animatedValue as Float
        val drawable = arrowHolder.drawerArrowDrawable
        drawable.progress = value
    }
}
