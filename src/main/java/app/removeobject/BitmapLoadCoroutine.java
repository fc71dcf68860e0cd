/*
 * Decodes the editing image from a temporary file and returns the bitmap as the coroutine's
 * result. With enhancement off it reads the regular temp path. With it on, it reads the large temp
 * path and records the working size in the view model's sizeLimits. The coroutine never suspends,
 * and create ignores its scope argument.
 */
package app.removeobject;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.image.ops.ImageConfig;
import app.image.ops.ImageUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveObjectViewModel viewModel;

    public BitmapLoadCoroutine(RemoveObjectViewModel removeObjectViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = removeObjectViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapLoadCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        RemoveObjectViewModel removeObjectViewModel = this.viewModel;
        if (!removeObjectViewModel.enhanceEnabled) {
            // getClass throws on a null handler, so a missing handler fails before any decoding.
            removeObjectViewModel.getBitmapHandler().getClass();
            return ImageUtils.INSTANCE.decodeImageFile(ImageUtils.INSTANCE.getTempImagePath());
        }
        ImageConfig imageConfig = removeObjectViewModel.sizeLimits;
        imageConfig.imageStore.getClass();
        Bitmap decodeImageFile = ImageUtils.INSTANCE.decodeImageFile(ImageUtils.INSTANCE.getLargeTempImagePath());
        // The longest side, capped at previewSize: a 4000x3000 image with previewSize 2048 gives
        // 2048, and a 1200x800 image gives 1200.
        imageConfig.currentSize = Math.min(imageConfig.previewSize, Math.max(decodeImageFile.getWidth(), decodeImageFile.getHeight()));
        return decodeImageFile;
    }
}
