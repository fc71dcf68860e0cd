package util

import java.util.Calendar

/** Whether the two instants (milliseconds) fall on the same calendar day in the device's time zone. */
fun isSameDay(firstMs: Long, secondMs: Long): Boolean {
    val first = Calendar.getInstance().apply { timeInMillis = firstMs }
    val second = Calendar.getInstance().apply { timeInMillis = secondMs }
    return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
        first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}
