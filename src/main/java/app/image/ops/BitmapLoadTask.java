/*
 * Coroutine body that decodes the image file at a path into a bitmap. ImageProcessor.loadBitmap
 * runs it on the IO dispatcher, and any exception during decoding gives null instead of reaching
 * the caller.
 */
package app.image.ops;

public final class BitmapLoadTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ImageProcessor processor;
    public final String path;

    public BitmapLoadTask(ImageProcessor processor, String path, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.processor = processor;
        this.path = path;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        // Each start builds a fresh copy bound to the new continuation, so one task object can be
        // launched more than once.
        return new BitmapLoadTask(this.processor, this.path, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapLoadTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming value is a failure result. The body has no suspension point, so
        // it finishes in this one call.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            return ImageUtils.INSTANCE.decodeImageFile(this.path);
        } catch (Exception unused) {
            return null;
        }
    }
}
