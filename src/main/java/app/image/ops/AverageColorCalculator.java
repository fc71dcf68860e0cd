/*
 * Computes the average colour of a bitmap as a coroutine body and returns it as a boxed opaque RGB
 * int. invokeSuspend copies the bitmap to ARGB_8888 and reads its pixels into one flat array. It
 * then sums the red, green and blue channels of every step-th entry, recycles the copy and divides
 * each sum by the number of samples.
 */
package app.image.ops;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class AverageColorCalculator extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final android.graphics.Bitmap bitmap;
    public final int step;

    public AverageColorCalculator(android.graphics.Bitmap bitmap, int step, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.bitmap = bitmap;
        this.step = step;
    }

    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new AverageColorCalculator(this.bitmap, this.step, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AverageColorCalculator) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        int i = 0;
        // The ARGB_8888 copy makes getPixels return packed colour ints whatever the source config
        // is. The copy is recycled once sampling ends.
        Bitmap bitmapCopy = this.bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, false);
        int height = bitmapCopy.getHeight();
        int width = bitmapCopy.getWidth();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmapCopy.getPixels(pixels, 0, width, 0, 0, width, height);
        int red = 0;
        int count = 0;
        int green = 0;
        int blue = 0;
        // Samples every step-th pixel.
        for (; i < pixelCount; i += this.step) {
            // The index walks the flat row-major array, so samples don't line up with rows. For
            // example, step 4 on a 10x10 image reads indexes 0, 4, ..., 96, which is 25 pixels.
            int pixel = pixels[i];
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
            count++;
        }
        bitmapCopy.recycle();

        // Each channel uses integer division, so sums 510, 0, 255 over 2 samples give rgb(255, 0,
        // 127). An empty bitmap leaves count at 0, and this division then throws
        // ArithmeticException.
        return new Integer(Color.rgb(red / count, green / count, blue / count));
    }
}
