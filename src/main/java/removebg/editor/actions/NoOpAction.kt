/*
 * A zero-argument callback whose kind picks its result: kind 0 returns Unit, and other kinds build
 * a new DefaultModel on each call.
 */
package removebg.editor.actions

import model.DefaultModel

class NoOpAction(private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> Unit
            else -> DefaultModel()
        }
    }

    companion object {
        @JvmField
        val EMPTY_ACTION = NoOpAction(0)
        @JvmField
        val NEW_INSTANCE_ACTION = NoOpAction(1)
    }
}
