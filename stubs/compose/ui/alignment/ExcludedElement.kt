// Stand-in for the marker of the app's Compose copy (compose/ui/alignment/NotInstanceFilter), which
// the tree lacks: a modifier element that the joined description leaves out.
package compose.ui.alignment

import androidx.compose.ui.Modifier

interface ExcludedElement : Modifier.Element
