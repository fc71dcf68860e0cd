/*
 * A no-op callback; the id is ignored, so FIRST and SECOND act alike.
 */
package app.photoeditor.state

class UnitLambda(id: Int) : () -> Unit{
    override fun invoke() = Unit

    companion object {
        val FIRST = UnitLambda(0)
        val SECOND = UnitLambda(1)
    }
}
