/*
 * Shared zero-argument lambda; invoking it has no effect.
 */
package app.creditcards

object UnitLambda : () -> Unit {
    override fun invoke() {
        //do nothings
    }
}
