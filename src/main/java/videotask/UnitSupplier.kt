/*
 * A shared no-argument function that does nothing and returns Unit.
 */
package videotask

internal object UnitSupplier : Function0<Unit> {
    override fun invoke() {}
}
