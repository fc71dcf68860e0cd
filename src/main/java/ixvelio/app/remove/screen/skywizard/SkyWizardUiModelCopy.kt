package ixvelio.app.remove.screen.skywizard

import android.graphics.Bitmap
import ixvelio.app.remove.data.SaveImageResult
import qr.LoadingProgress

/**
 * The Kotlin callers' copy of [SkyWizardUiModel]: a field left out keeps its value. The sky
 * coroutines name some fields by what they hold: skyBitmap is the sky mask ([SkyWizardUiModel.maskBitmap]),
 * isDetectionError the detection failure ([SkyWizardUiModel.hasError]), overlayColor the sky's average
 * colour ([SkyWizardUiModel.averageColor]), selectedSky the chosen sky ([SkyWizardUiModel.selectedItemId])
 * and skyOpacity its alpha ([SkyWizardUiModel.skyAlpha]).
 */
fun SkyWizardUiModel.copy(
    editBitmap: Bitmap? = this.editBitmap,
    skyBitmap: Bitmap? = this.maskBitmap,
    backgrounds: List<*>? = this.backgrounds,
    selectedTabIndex: Int = this.selectedTabIndex,
    selectedSky: String? = this.selectedItemId,
    skyOpacity: Float = this.skyAlpha,
    averageColorAlpha: Float = this.averageColorAlpha,
    overlayColor: Int? = this.averageColor,
    progressLoading: LoadingProgress? = this.progressLoading,
    saveImageResult: SaveImageResult? = this.saveImageResult,
    shouldShowSaveImagePopup: Boolean = this.shouldShowSaveImagePopup,
    isDetectionError: Boolean = this.hasError,
    availableSaveCount: Int? = this.availableSaveCount,
): SkyWizardUiModel = SkyWizardUiModel(
    editBitmap, skyBitmap, backgrounds, selectedTabIndex, selectedSky, skyOpacity,
    averageColorAlpha, overlayColor, progressLoading, saveImageResult, shouldShowSaveImagePopup,
    isDetectionError, availableSaveCount,
)
