package com.miroza.ptandroid.utils

import android.content.Context
import android.webkit.URLUtil
import android.widget.Toast

/** True for a well-formed http(s), file, content or about URL. */
fun String.isValidUrl(): Boolean = URLUtil.isValidUrl(this)

fun Context.showToastMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
