/*
 * A Boolean callback that does nothing, and its private constructor leaves IGNORE as the only
 * instance.
 */
package anime.result

internal class IgnoreBooleanLambda private constructor() : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}

    companion object {
        val IGNORE = IgnoreBooleanLambda()
    }
}
