package comparators

import render.OutlineMask

/**
 * Sort orders chosen by [kind]. 14: cached outline masks, largest size first, so the first mask
 * not larger than a wanted size is the closest one to grow from.
 */
class OrderComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        else -> (b as OutlineMask).size.compareTo((a as OutlineMask).size)
    }
}
