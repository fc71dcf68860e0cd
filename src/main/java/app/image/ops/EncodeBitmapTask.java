/*
 * Coroutine body that turns a bitmap into a Base64 string through ImageUtils.encodeToBase64,
 * always as PNG, passing the caller's prefix along. ImageProcessor's access$encodeToPng runs it on
 * the IO dispatcher with an empty prefix.
 */
package app.image.ops;

import android.graphics.Bitmap;

public final class EncodeBitmapTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ImageProcessor processor;
    public final Bitmap bitmap;
    public final String prefix;

    public EncodeBitmapTask(ImageProcessor processor, Bitmap bitmap, String prefix, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.processor = processor;
        this.bitmap = bitmap;
        this.prefix = prefix;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        // Each start builds a fresh copy that carries the same bitmap and prefix but is bound to
        // the new continuation.
        return new EncodeBitmapTask(this.processor, this.bitmap, this.prefix, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EncodeBitmapTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Unlike the loading and masking tasks, nothing here catches errors, so an encoding
        // failure reaches whoever awaited withContext.
        kotlin.ResultKt.throwOnFailure(obj);
        // The format is fixed here and does not depend on the caller or the bitmap's content.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        return ImageUtils.encodeToBase64(this.bitmap, this.prefix, format);
    }
}
