/*
 * Coroutine body for AnimeResultViewModel that reads currentResult from uiState, decodes its image
 * file and hands the bitmap to the view model's ImageUtils for a JPEG gallery save. It then
 * publishes a copy of the result carrying the returned Uri and records a save under "anime". No
 * step suspends, so the whole sequence runs within one call of invokeSuspend.
 */
package anime.result;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

import com.karumi.dexter.R;

import kotlin.Unit;

import app.image.ops.ImageUtils;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.data.SaveImageResult;

import kotlin.jvm.functions.Function2;

// Saves the current anime image to the gallery and stores the resulting URI in the UI state.
public final class SaveAnimeImageAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnimeResultViewModel viewModel;

    public SaveAnimeImageAction(AnimeResultViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveAnimeImageAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveAnimeImageAction) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SaveImageResult saveResult;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AnimeResultViewModel model = this.viewModel;
        MutableStateFlow modelState = model.uiState;
        AnimeMediaResult currentResult = ((AnimeResultUiModel) modelState.getValue()).currentResult;
        Unit unit = Unit.INSTANCE;
        // With no current result or an empty image path, the action ends before saving, so no save
        // is recorded.
        if (currentResult == null) return unit;

        String animeImagePath = currentResult.imagePath;
        if (animeImagePath.length() == 0) return unit;

        // Decoding goes through the shared ImageUtils.INSTANCE, while the save uses the view
        // model's own imageUtils.
        Bitmap bitmap = ImageUtils.INSTANCE.decodeImageFile(animeImagePath);
        ImageUtils imageUtils = model.imageUtils;
        String appName = model.context.getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
        saveResult = imageUtils.saveBitmapToGallery(bitmap, appName, Bitmap.CompressFormat.JPEG, true);

        // Mask 61 keeps every field except galleryUri, so a null saveResult leaves the result with
        // a null Uri instead of the old one.
        AnimeMediaResult updatedResult = AnimeMediaResult.copy(
                currentResult,
                saveResult != null
                        ? saveResult.getSavedUri()
                        : null,
                null, null, null, 61);

        AnimeResultViewModel.updateState(this.viewModel, updatedResult, null, true, false, false, 58);
        // Recorded under the same "anime" key that the click listener passes to isLimitReached,
        // and only after the state update.
        model.recordSave("anime");

        return unit;
    }
}
