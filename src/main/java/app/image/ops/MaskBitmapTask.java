/*
 * Coroutine body that cuts a source bitmap to the shape of a mask. It draws the source into a new
 * ARGB_8888 bitmap of the same size, then draws the mask over it with DST_IN, so the drawn pixels
 * keep the source colour scaled by the mask's alpha. Any exception gives null.
 */
package app.image.ops;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class MaskBitmapTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Bitmap source;
    public final Bitmap mask;

    public MaskBitmapTask(Bitmap source, Bitmap mask, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.source = source;
        this.mask = mask;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new MaskBitmapTask(this.source, this.mask, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MaskBitmapTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap createBitmap;
        Bitmap source = this.source;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // The output always takes the source's size.
            createBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap mask = this.mask;
            Canvas canvas = new Canvas(createBitmap);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG. The same paint is reused, so the mode set below
            // applies only to the second draw.
            Paint paint = new Paint(1);
            canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            // Keep only the parts of the source covered by the mask
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The mask is drawn at the top-left corner at its own size, without scaling. Example:
            // a mask pixel with alpha 128 leaves the source pixel at about half its alpha, and
            // alpha 0 clears it.
            canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        } catch (Exception unused) {
            createBitmap = null;
        }
        return createBitmap;
    }
}
