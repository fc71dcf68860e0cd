/*
 * Keeps every modifier element except instances of ExcludedElement.
 */
package compose.ui.alignment

import androidx.compose.ui.Modifier

internal val NotInstanceFilter = { element: Modifier.Element ->
    element !is compose.ui.alignment.ExcludedElement
}
