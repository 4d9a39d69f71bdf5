package app.extensions

import app.location.base.ServerUrls
import app.util.highlightSubstring

/** This path on the current API server. */
fun String.asApi(): String = ServerUrls.serverUrl() + this

/** This text with part coloured, and bold when asked. */
fun String.withColoredPart(part: String, color: Int, bold: Boolean): CharSequence = highlightSubstring(part, color, bold)
