/*
 * Wraps a Context in one read-only property so it can be passed along.
 */
package app.ui.common

import android.content.Context

class ContextHolder(val context: Context)
