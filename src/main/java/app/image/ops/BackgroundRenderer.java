/*
 * Draws a bitmap over a solid background colour as a coroutine body. invokeSuspend allocates an
 * ARGB_8888 bitmap the size of the source and fills it with the parsed colour at the given
 * opacity. It then draws the source on top at full paint alpha. Any exception is logged and yields
 * null instead of a bitmap.
 */
package app.image.ops;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BackgroundRenderer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final Bitmap source;

    public final String colorHex;

    /**
     * Opacity is a percentage from 0 to 100, which invokeSuspend maps onto an alpha byte.
     */
    public final float opacity;

    public BackgroundRenderer(Bitmap source, String colorHex, float opacity, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.source = source;
        this.colorHex = colorHex;
        this.opacity = opacity;
    }

    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new BackgroundRenderer(source, colorHex, opacity, completion);
    }


    public final Object invoke(Object scope, Object completion) {
        return ((BackgroundRenderer) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap input = source;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Bitmap resultBitmap = null;
        try {
            Bitmap outputBitmap = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
            String color = colorHex;
            float opacityValue = opacity;
            Canvas canvas = new Canvas(outputBitmap);
            Paint paint = new Paint(1);
            // Color.parseColor throws IllegalArgumentException on an unparsable string, and the
            // catch turns that into a null result.
            paint.setColor(Color.parseColor(color));
            // A parsed colour of 0 keeps alpha 0. Any other colour has its alpha replaced by the
            // opacity, so 50 gives (int)(0.5 * 255) = 127.
            if (paint.getColor() != 0) {
                paint.setAlpha((int) ((opacityValue / 100.0f) * 255.0f));
            }
            canvas.drawRect(0.0f, 0.0f, outputBitmap.getWidth(), outputBitmap.getHeight(), paint);
            // Resetting the paint to opaque draws the source with its own alpha, so the background
            // opacity doesn't fade it.
            paint.setAlpha(255);
            canvas.drawBitmap(input, 0.0f, 0.0f, paint);

            resultBitmap = outputBitmap;
        } catch (Exception e) {
            logging.AppLogger.INSTANCE.logError(e);
            resultBitmap = null;
        }
        return resultBitmap;
    }

}
