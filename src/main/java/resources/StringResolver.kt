/*
 * Looks up string resources by id, optionally formatting them with arguments.
 */
package resources

interface StringResolver {

    fun getString(id: Int): String

    fun getFormattedString(id: Int, vararg args: Any?): String
}
