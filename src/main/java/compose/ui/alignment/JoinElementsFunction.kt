/*
 * Joins modifier elements into a comma-separated string one at a time, adding the separator only
 * when the accumulated text is not empty.
 */
package compose.ui.alignment

import androidx.compose.ui.Modifier

internal object JoinElementsFunction : Function2<String, Modifier.Element, String> {
    override fun invoke(acc: String, element: Modifier.Element): String {
        return if (acc.isEmpty()) {
            element.toString()
        } else {
            acc + ", " + element.toString()
        }
    }
}
