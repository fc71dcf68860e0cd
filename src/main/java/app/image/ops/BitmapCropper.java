/*
 * Crops a bitmap to a rectangle as a coroutine body and returns the new bitmap, or null on
 * failure. invokeSuspend passes the rect's left, top, width and height to Bitmap.createBitmap.
 */
package app.image.ops;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class BitmapCropper extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Bitmap source;
    public final Rect cropRect;


    public BitmapCropper(Bitmap source, Rect cropRect, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.source = source;
        this.cropRect = cropRect;
    }


    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new BitmapCropper(source, cropRect, completion);
    }


    public Object invoke(Object scope, Object completion) {
        return ((BitmapCropper) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Bitmap resultBitmap = null;

        try {
            // createBitmap throws IllegalArgumentException when the rect reaches past the source
            // or has zero width or height, and the catch maps that to null. For a 100x100 source,
            // rect (50, 50, 120, 80) has 50 + 70 = 120 > 100, so the result is null.
            resultBitmap = Bitmap.createBitmap(source, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        } catch (Exception e) {
            resultBitmap = null;
        }

        return resultBitmap;
    }

}
