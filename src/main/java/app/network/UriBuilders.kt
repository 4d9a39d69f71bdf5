package app.network

import android.net.Uri

/** Adds the query parameter only when value is not null. */
fun Uri.Builder.appendQueryParamIfNotNull(key: String, value: String?): Uri.Builder =
    if (value != null) appendQueryParameter(key, value) else this
