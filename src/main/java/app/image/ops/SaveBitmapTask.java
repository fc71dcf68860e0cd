/*
 * Coroutine body that writes a bitmap to the device gallery through
 * ImageUtils.saveBitmapToGallery. It passes the app-name string resource, the chosen compress
 * format and a true flag whose meaning lies in that helper. The helper's SaveImageResult is
 * returned, while any exception is logged through Timber and becomes null, so callers must treat
 * null as a failed save.
 */
package app.image.ops;

import android.graphics.Bitmap;

import com.karumi.dexter.R;

import ixvelio.app.remove.data.SaveImageResult;

public final class SaveBitmapTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ImageProcessor processor;
    public final Bitmap bitmap;
    public final Bitmap.CompressFormat format;

    public SaveBitmapTask(ImageProcessor processor, Bitmap bitmap, Bitmap.CompressFormat format, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.processor = processor;
        this.bitmap = bitmap;
        this.format = format;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new SaveBitmapTask(this.processor, this.bitmap, this.format, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBitmapTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SaveImageResult save;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            ImageUtils imageUtils = this.processor.store;
            Bitmap bitmap = this.bitmap;
            // The name is read from resources on each run, so it follows the current locale.
            String string = this.processor.context.getString(R.string.app_name);
            save = imageUtils.saveBitmapToGallery(bitmap, string, this.format, true);
        } catch (Exception e) {
            // Logging keeps the cause visible, since a null result alone does not say why saving
            // failed.
            timber.log.Timber.Forest.e(e);
            save = null;
        }
        return save;
    }
}
