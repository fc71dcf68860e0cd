package app.image.ops;

import android.graphics.Bitmap;

public final class EncodeBitmapTask extends rk.i_2 implements yk.n_2 {
    public final ImageProcessor processor;
    public final Bitmap bitmap;
    public final String prefix;

    public EncodeBitmapTask(ImageProcessor processor, Bitmap bitmap, String prefix, pk.f_2 continuation2) {
        super(2, continuation2);
        this.processor = processor;
        this.bitmap = bitmap;
        this.prefix = prefix;
    }

    @Override
    public final pk.f_2 create(Object obj, pk.f_2 continuation2) {
        return new EncodeBitmapTask(this.processor, this.bitmap, this.prefix, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EncodeBitmapTask) create((pn.d0_2) obj, (pk.f_2) obj2)).invokeSuspend(lk.z_2.a);
    }

    /**
     * Always encodes as PNG, whatever the caller wants. Unlike the other tasks there is no catch,
     * so encoding exceptions reach the caller.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        qk.a_2 coroutineSingletons = qk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.e_2.D1(obj);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        return ImageUtils.encodeToBase64(this.bitmap, this.prefix, format);
    }
}
