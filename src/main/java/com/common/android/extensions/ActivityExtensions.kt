package com.common.android.extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.miroza.ptandroid.extensions.setupToolbar

/** The toolbar as action bar with the title; its back arrow closes the screen. */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, @StringRes titleRes: Int) =
    setupToolbar(toolbar, titleRes) { finish() }

/** A long toast with the error's message. */
fun Context.showErrorToast(message: String?) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
