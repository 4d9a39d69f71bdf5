package com.miroza.ptandroid.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** Resource lookups for screens, vector drawables included. */
object UiResources {
    fun getDrawable(context: Context, @DrawableRes id: Int) = AppCompatResources.getDrawable(context, id)
}
