/*
 * Saves the current restored image to the gallery. saveResult launches this on the IO dispatcher
 * when the IMAGE tab is active. It reads outputFilePath from the view model's uiState and decodes
 * that file to a Bitmap. It saves the bitmap as JPEG with the app name string, then writes the
 * result back into uiState. When the path is null or empty it returns Unit and changes nothing.
 */
package app.restore.ui;

import android.graphics.Bitmap;

import app.image.ops.ImageUtils;

import kotlin.jvm.internal.Intrinsics;

import com.karumi.dexter.R;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.remove.data.SaveImageResult;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SaveImageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RestorationViewModel this$0;

    public SaveImageContinuation(RestorationViewModel restorationViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = restorationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveImageContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The CoroutineScope argument is only cast; create does not keep it.
        return ((SaveImageContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        RestorationViewModel restorationViewModel = this.this$0;
        String str = ((RestorationUiModel) restorationViewModel.uiState.getValue()).outputFilePath;
        Unit unit = Unit.INSTANCE;
        if (str != null && str.length() != 0) {
            // getClass on the handler throws NullPointerException if getBitmapHandler returns
            // null. Decoding itself goes through ImageUtils.INSTANCE.
            restorationViewModel.getBitmapHandler().getClass();
            Bitmap imageFromUri = ImageUtils.INSTANCE.decodeImageFile(str);
            ImageUtils imageUtils = restorationViewModel.getBitmapHandler();
            String string = restorationViewModel.getAppContext().getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            SaveImageResult saveImageResult = imageUtils.saveBitmapToGallery(imageFromUri, string, Bitmap.CompressFormat.JPEG, true);
            MutableStateFlow mutableStateFlow;
            Object value;
            // The retry loop rereads uiState on each pass. Mask 16191 clears bits 64 and 128, so
            // saveImageResult is stored and showImageSavedMessage becomes true, while all else is
            // kept.
            do {
                mutableStateFlow = restorationViewModel.uiState;
            } while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), RestorationUiModel.copy$default((RestorationUiModel) value, null, null, null, null, null, false, saveImageResult, true, false, null, null, null, null, null, 16191)));
            // Runs whenever the path was non-empty, whatever saveImageResult holds, and only after
            // the state update above has succeeded.
            restorationViewModel.startPurchase("restoration");
        }
        return unit;
    }
}
