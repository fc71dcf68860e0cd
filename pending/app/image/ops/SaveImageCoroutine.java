package app.image.ops;

import com.karumi.dexter.R;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.data.SaveImageResult;

/**
 * Saves bitmap under the app name with the given format. It yields a SaveImageResult, or null when
 * saving fails.
 */
public final class SaveImageCoroutine extends coroutines.ContinuationImpl implements functions.Function2 {
    public final android.graphics.Bitmap bitmap;
    public final android.graphics.Bitmap.CompressFormat format;
    public final ImageUtils owner;


    public SaveImageCoroutine(ImageUtils owner, android.graphics.Bitmap bitmap, android.graphics.Bitmap.CompressFormat format, continuations.Continuation2 completion) {
        super(2, completion);
        this.owner = owner;
        this.bitmap = bitmap;
        this.format = format;
    }

    public final continuations.Continuation2 create(Object obj, continuations.Continuation2 completion) {
        return new SaveImageCoroutine(this.owner, this.bitmap, this.format, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveImageCoroutine) create((scopes.CoroutineScope) scope, (continuations.Continuation2) completion)).invokeSuspend(core.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        suspension.CoroutineSingletons coroutineSingletons = suspension.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        SaveImageResult saveImageResult;
        try {
            ImageUtils owner = this.owner;
            android.graphics.Bitmap bitmap = this.bitmap;
            IxveLioApplication application = IxveLioApplication.instance;
            String string = provider.AppContextProvider.getContext().getString(R.string.app_name);
            checks.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // In the Kotlin default-argument bridge, mask 8 (bit 3) means the fourth parameter
            // takes its default value.
            saveImageResult = ImageUtils.saveImage$default(owner, bitmap, string, this.format, 8);
        } catch (Exception exception) {
            logging.AppLogger.INSTANCE.logError(exception);
            saveImageResult = null;
        }
        return saveImageResult;
    }
}
