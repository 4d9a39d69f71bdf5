package resources

import android.content.Context

/** Reads the strings from the app's resources. */
class ContextStringResolver(private val context: Context) : StringResolver {

    override fun getString(id: Int): String = context.getString(id)

    override fun getFormattedString(id: Int, vararg args: Any?): String = context.getString(id, *args)
}
