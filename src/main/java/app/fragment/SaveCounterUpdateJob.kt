/*
 * Counts saves per tool. Unless PrefsHelper.runBlockingTrue() is true or saveCounter is null, it
 * copies saveCounter with the field matching action raised and passes the copy to
 * storeSaveCounter. Action keys don't all match field names: "passport_maker" raises norviTra and
 * "snap_bg" raises melvoVan.
 */
package app.fragment

import app.core2.PrefsHelper
import app.core2.storeSaveCounter
import ixvelio.app.remove.data.SaveCounter

internal suspend fun SubscriptionViewModel.saveCounterUpdateJob(action: String) {
    // While this is true nothing is stored, so the counts stay as they are.
    if (PrefsHelper.runBlockingTrue()) return

    // With no loaded counter there is nothing to copy, so the action is dropped instead of
    // counting from zero.
    val previousValue = saveCounter ?: return

    // Only the field named by action grows by one, e.g. removeObject 2 becomes 3 for
    // "remove_object"; an unknown action saves an unchanged copy. Null melvoVan or enhanceVideo
    // counts as 0.
    val newCounter = previousValue.copy(
        removeObject = if (action == "remove_object") previousValue.removeObject + 1 else previousValue.removeObject,
        enhanceImage = if (action == "enhance_image") previousValue.enhanceImage + 1 else previousValue.enhanceImage,
        restyle = if (action == "restyle") previousValue.restyle + 1 else previousValue.restyle,
        anime = if (action == "anime") previousValue.anime + 1 else previousValue.anime,
        removeBackground = if (action == "remove_background") previousValue.removeBackground + 1 else previousValue.removeBackground,
        skyWizard = if (action == "sky_wizard") previousValue.skyWizard + 1 else previousValue.skyWizard,
        restoration = if (action == "restoration") previousValue.restoration + 1 else previousValue.restoration,
        norviTra = if (action == "passport_maker") previousValue.norviTra + 1 else previousValue.norviTra,
        editor = if (action == "editor") previousValue.editor + 1 else previousValue.editor,
        melvoVan = if (action == "snap_bg") (previousValue.melvoVan ?: 0) + 1 else previousValue.melvoVan,
        enhanceVideo = if (action == "enhance_video") (previousValue.enhanceVideo ?: 0) + 1 else previousValue.enhanceVideo,
    )

    // Stored only after the copy is built; previousValue itself is left unchanged.
    storeSaveCounter(newCounter)
}
