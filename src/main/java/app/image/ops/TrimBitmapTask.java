/*
 * Coroutine body that looks for any pixel that is not entirely zero and paints the first one it
 * finds opaque black in the source itself. It then returns a copy scaled to the target width and
 * height. A bitmap made only of zero pixels, or any exception, gives null.
 */
package app.image.ops;

import android.graphics.Bitmap;

public final class TrimBitmapTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final int targetWidth;
    public final int targetHeight;

    public TrimBitmapTask(Bitmap bitmap, int targetWidth, int targetHeight, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.bitmap = bitmap;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new TrimBitmapTask(this.bitmap, this.targetWidth, this.targetHeight, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TrimBitmapTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap bitmap;
        // The source is changed in place, so it must be mutable. setPixel on an immutable bitmap
        // throws, and the catch then turns that into null.
        Bitmap source = this.bitmap;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            int height = source.getHeight();
            int width = source.getWidth();
            boolean found = false;
            // Stop at the first non-transparent pixel, column by column, and paint it black
            search:
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // A value of 0 means all four ARGB channels are zero, so a transparent pixel
                    // with colour bits still counts as a hit. Example: in a 3x2 bitmap whose only
                    // non-zero pixel is (1,0), the scan checks (0,0) and (0,1), then stops at
                    // (1,0).
                    if (source.getPixel(x, y) != 0) {
                        source.setPixel(x, y, -16777216);
                        found = true;
                        break search;
                    }
                }
            }
            if (!found) {
                bitmap = null;
            } else {
                // Scaling happens only after a hit, and the true argument turns on bilinear
                // filtering.
                bitmap = Bitmap.createScaledBitmap(source, this.targetWidth, this.targetHeight, true);
            }
        } catch (Exception unused) {
            bitmap = null;
        }
        return bitmap;
    }

}
