@file:JvmName("AnimeEffectsInitBlock")

package ixvelio.app.remove.screen.anime.effects

import android.widget.Toast
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.image.ops.ImageUtils
import ixvelio.app.remove.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The effect screen's start: the backend's anime styles grouped into categories (in the order the
 * list gives them), the first category selected, whether a photo is already picked
 * (files/images/snap_edit_temp.jpg) and whether the tutorial is still to be shown.
 */
suspend fun loadEffects(viewModel: AnimeEffectsViewModel) {
    @Suppress("UNCHECKED_CAST")
    val state = viewModel.state as MutableStateFlow<EffectSelectionUiModel>
    val picked = ImageUtils.getTempImageFile().exists()
    val guideline = !PrefsHelper.getBooleanPref(AppContextProvider.getContext(), "SHOWN_ANIME_STYLE_SELECTION_TUTORIAL", false)
    state.update { EffectSelectionUiModel.copy(it, null, null, null, false, true, false, picked, false, guideline, 511 - 16 - 64 - 256) }
    // A failed fetch says so; a cancelled one ends the start.
    val effects = runCatching { withContext(Dispatchers.IO) { viewModel.call.fetchAnimeEffects() } }
        .onFailure { if (it is CancellationException) throw it else Toast.makeText(viewModel.appContext, R.string.process_failed_message, Toast.LENGTH_SHORT).show() }
        .getOrNull().orEmpty()
    val categories = ArrayList(effects.groupBy { it.category ?: "" }.map { (name, list) -> EffectCategory(name, list) })
    state.update { EffectSelectionUiModel.copy(it, categories, categories.firstOrNull(), null, false, false, false, false, false, false, 511 - 1 - 2 - 16) }
}
