package app.image.ops

/** Both kinds compare the two strings ignoring case. */
class IgnoreCaseComparator(private val kind: Int) : (String, String) -> Int {
    /**
     * Ordering ignores case; for example, "apple" and "APPLE" compare as 0, and in ascending order
     * "b" sorts after "A".
     */
    override fun invoke(p1: String, p2: String): Int {
        return when (kind) {
            0 -> p1.compareTo(p2, ignoreCase = true)
            else -> p2.compareTo(p1, ignoreCase = true)
        }
    }

    companion object {
        val ASCENDING = IgnoreCaseComparator(0)
        val DESCENDING = IgnoreCaseComparator(1)
    }
}
