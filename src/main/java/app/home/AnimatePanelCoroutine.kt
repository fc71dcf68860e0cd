/*
 * Suspends until the collapsible panel finishes animating to state 0.
 */
package app.home

import app.panel.CollapsiblePanel

internal class AnimatePanelCoroutine(
    private val panel: CollapsiblePanel
) {
    suspend fun run() {
        panel.animateTo(0)
    }
}
