/*
 * Suspends the caller while it collects the view model's effects flow using a collector built from
 * the fragment.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import androidx.compose.ui.platform.o3_2

class EffectCollector(
    private val fragment: EditBackgroundFragment
) {
    suspend fun collect() {
        fragment.viewModel.effects.collect(
            o3_2(fragment, 5)
        )
    }
}
