/*
 * Declares two read-only boolean account flags for implementers to supply.
 */
package app.v1.useraccount

interface UserAccountFlags {
    val isActive: Boolean
    val isVerified: Boolean
}
