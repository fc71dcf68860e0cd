package app.image.ops;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Draws base into a new ARGB_8888 bitmap of the same size, then draws overlay into rect on top of
 * it.
 */
public final class MaskCompositor extends coroutines.ContinuationImpl implements functions.Function2 {

    public MaskCompositor(Bitmap bitmap1, Bitmap bitmap2, Rect rect, continuations.Continuation2 continuation) {
        super(2, continuation);
        this.base = bitmap1;
        this.overlay = bitmap2;
        this.rect = rect;
    }

    public final Bitmap base;
    public final Bitmap overlay;
    public final Rect rect;

    @Override
    public final continuations.Continuation2 create(Object value, continuations.Continuation2 continuation) {
        return new MaskCompositor(base, overlay, rect, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MaskCompositor) create((scopes.CoroutineScope) scope, (continuations.Continuation2) continuation)).invokeSuspend(core.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bitmap input = base;
        suspension.CoroutineSingletons suspended = suspension.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Bitmap output;
        try {
            output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);

            Bitmap temp = output;

            Rect targetRect = rect;

            Canvas canvas = new Canvas(temp);

            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);

            canvas.drawBitmap(input, 0.0f, 0.0f, paint);

            // SRC makes overlay pixels replace base inside rect, transparent ones included,
            // instead of blending over them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            // A null source rect means the whole overlay is scaled to fit targetRect.
            canvas.drawBitmap(overlay, null, targetRect, paint);

            output = temp;
        } catch (Exception e) {
            output = null;
        }
        return output;
    }


}
