/*
 * Saves a bitmap to the gallery as a coroutine body. It calls ImageUtils.saveBitmapToGallery with
 * the app name, the chosen compress format and true, and returns the resulting SaveImageResult.
 * Any exception in that call is logged and becomes a null result, so callers must check for null
 * rather than catch.
 */
package app.image.ops;

import com.karumi.dexter.R;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.data.SaveImageResult;

public final class SaveImageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final android.graphics.Bitmap bitmap;
    public final android.graphics.Bitmap.CompressFormat format;
    public final ImageUtils owner;


    public SaveImageCoroutine(ImageUtils owner, android.graphics.Bitmap bitmap, android.graphics.Bitmap.CompressFormat format, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.bitmap = bitmap;
        this.format = format;
    }

    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new SaveImageCoroutine(this.owner, this.bitmap, this.format, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveImageCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the coroutine was resumed with a failure, before any saving
        // starts.
        kotlin.ResultKt.throwOnFailure(obj);
        SaveImageResult saveImageResult;
        try {
            ImageUtils owner = this.owner;
            android.graphics.Bitmap bitmap = this.bitmap;
            IxveLioApplication application = IxveLioApplication.instance;
            // The name passed on is the app_name resource, resolved through AppContextProvider's
            // context rather than through the owner. A failure here is caught and logged like any
            // other.
            String string = app.core.AppContextProvider.getContext().getString(R.string.app_name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            saveImageResult = owner.saveBitmapToGallery(bitmap, string, this.format, true);
        } catch (Exception exception) {
            logging.AppLogger.INSTANCE.error(exception);
            saveImageResult = null;
        }
        return saveImageResult;
    }
}
