/*
 * Looks up a region code by name, returning null when none is found.
 */
package j.a.a.v1.regions

interface RegionsCodeFinder {
    fun findCode(name: String): String?
}
