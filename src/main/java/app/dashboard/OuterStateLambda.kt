/*
 * Callable that reads the owner's screen state afresh on every invocation.
 */
package app.dashboard

import app.extensions.obtainState

class OuterStateLambda(private val owner: ParentScreenHolder) : () -> Any {
    override fun invoke(): Any {
        return owner.screen.obtainState()
    }
}
