/*
 * Callback that does nothing when invoked.
 */
package app.callbacks

internal object EmptyUnitLambda : () -> Unit {
    override fun invoke() {}
}
