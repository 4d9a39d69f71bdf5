/*
 * Declares an empty open class with no members, open to subclassing.
 */
package app.logout

open class SessionReset
