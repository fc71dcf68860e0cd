/*
 * Resets one per-feature field of the view model's save counter to 0, chosen by an action key, and
 * stores the result through storeSaveCounter. Nothing is stored when PrefsHelper.runBlockingTrue()
 * returns true or when the view model has no counter yet. Each key in the when maps to exactly one
 * field, and an unknown key stores an unchanged copy. Each branch names the same eleven properties
 * and changes only one of them, so a new feature needs a new branch and its property added to
 * every existing copy call.
 */
package app.popup

import app.fragment.SubscriptionViewModel as AdRewardViewModel
import app.core2.PrefsHelper
import app.core2.storeSaveCounter
import ixvelio.app.remove.data.SaveCounter

/**
 * action is compared by exact string match, so keys must match the case labels below character for
 * character.
 */
internal class SaveCounterSyncCoroutine(
    private val viewModel: AdRewardViewModel,
    private val action: String
) {
    /**
     * This is a suspend function, and RunSaveCounterCoroutine calls it on Dispatchers.IO.
     */
    suspend fun run() {
        // When PrefsHelper.runBlockingTrue() returns true, the method ends before it reads or
        // stores any counter.
        if (PrefsHelper.runBlockingTrue()) {
            return
        }

        // A null saveCounter also ends the method with nothing stored.
        val currentCounter = viewModel.saveCounter ?: return
        // Matching is case sensitive, so "Remove_Object" or "remove object" falls through to the
        // else branch.
        val updatedCounter = when (action) {
            "remove_object" -> {
                // For example, with removeObject 3 and anime 2, the action "remove_object" gives
                // removeObject 0 and keeps anime at 2.
                currentCounter.copy(
                    removeObject = 0,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "enhance_image" -> {
                // "enhance_image" clears only enhanceImage. Every other property is copied from
                // currentCounter.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = 0,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "restyle" -> {
                // "restyle" clears only restyle.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = 0,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "anime" -> {
                // "anime" clears only anime.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = 0,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "remove_background" -> {
                // "remove_background" clears only removeBackground.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = 0,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "sky_wizard" -> {
                // "sky_wizard" clears only skyWizard.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = 0,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "restoration" -> {
                // "restoration" clears only restoration.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = 0,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "passport_maker" -> {
                // Here the key does not match the property name: "passport_maker" is the one key
                // that clears norviTra.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = 0,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "editor" -> {
                // "editor" clears only editor.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = 0,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "snap_bg" -> {
                // "snap_bg" is the only key that zeroes melvoVan.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = 0,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }

            "enhance_video" -> {
                // "enhance_video" clears only enhanceVideo.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = 0
                )
            }

            else -> {
                // An unknown or empty action produces a copy with every named property unchanged,
                // and that copy is still passed to storeSaveCounter below.
                currentCounter.copy(
                    removeObject = currentCounter.removeObject,
                    enhanceImage = currentCounter.enhanceImage,
                    restyle = currentCounter.restyle,
                    anime = currentCounter.anime,
                    removeBackground = currentCounter.removeBackground,
                    skyWizard = currentCounter.skyWizard,
                    restoration = currentCounter.restoration,
                    norviTra = currentCounter.norviTra,
                    editor = currentCounter.editor,
                    melvoVan = currentCounter.melvoVan,
                    enhanceVideo = currentCounter.enhanceVideo
                )
            }
        }
        // This store is the only place the change is saved. The method does not assign the result
        // back to viewModel.saveCounter.
        storeSaveCounter(updatedCounter)
    }
}
