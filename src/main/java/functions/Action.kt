package functions

/** A follow-up step run once another step (a save) is done. */
fun interface Action {
    fun invoke()
}
