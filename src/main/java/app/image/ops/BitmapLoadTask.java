package app.image.ops;

public final class BitmapLoadTask extends rk.i_2 implements yk.n_2 {
    public final ImageProcessor processor;
    public final String path;

    public BitmapLoadTask(ImageProcessor processor, String path, pk.f_2 continuation2) {
        super(2, continuation2);
        this.processor = processor;
        this.path = path;
    }

    @Override
    public final pk.f_2 create(Object obj, pk.f_2 continuation2) {
        return new BitmapLoadTask(this.processor, this.path, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapLoadTask) create((pn.d0_2) obj, (pk.f_2) obj2)).invokeSuspend(lk.z_2.a);
    }

    /**
     * Any Exception while decoding yields null, so callers must handle a null bitmap. Errors are
     * not caught.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        qk.a_2 coroutineSingletons = qk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.e_2.D1(obj);
        try {
            return ImageUtils.getBitmap2(this.path);
        } catch (Exception unused) {
            return null;
        }
    }
}
