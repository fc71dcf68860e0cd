/*
 * Copies a base bitmap into a new ARGB_8888 bitmap of the same size, then draws an overlay scaled
 * into a rectangle over it, as a coroutine body. Any exception yields null instead of a bitmap.
 */
package app.image.ops;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public final class MaskCompositor extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public MaskCompositor(Bitmap bitmap1, Bitmap bitmap2, Rect rect, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.base = bitmap1;
        this.overlay = bitmap2;
        this.rect = rect;
    }

    public final Bitmap base;
    public final Bitmap overlay;
    public final Rect rect;

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new MaskCompositor(base, overlay, rect, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MaskCompositor) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bitmap input = base;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Bitmap output;
        try {
            // The output takes the base's size, so any part of the overlay rect outside it is
            // clipped.
            output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);

            Bitmap temp = output;

            Rect targetRect = rect;

            Canvas canvas = new Canvas(temp);

            Paint paint = new Paint(1);

            canvas.drawBitmap(input, 0.0f, 0.0f, paint);

            // SRC mode replaces the output pixels inside the rect with the overlay's, alpha
            // included. Transparent overlay pixels therefore clear the base there instead of
            // letting it show through.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            // A null source rect draws the whole overlay scaled to fill targetRect, so a 50x50
            // overlay in a 100x100 rect is drawn at twice its size.
            canvas.drawBitmap(overlay, null, targetRect, paint);

            output = temp;
        } catch (Exception e) {
            output = null;
        }
        return output;
    }


}
