/*
 * Bitmap helper bound to the application context and an ImageUtils store. loadBitmap and
 * access$encodeToPng move decoding and PNG encoding onto the IO dispatcher by running
 * BitmapLoadTask and EncodeBitmapTask under withContext. access$blurBitmap blurs a bitmap in place
 * on the calling thread with RenderScript.
 */
package app.image.ops;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class ImageProcessor {

    public final Context context;

    public final ImageUtils store;

    public ImageProcessor(Application application, ImageUtils imageUtils) {
        this.context = application;
        this.store = imageUtils;
    }

    /**
     * Overwrites the given bitmap with a blurred version. Example: strength 40 becomes radius 40 /
     * 100 * 25 = 10. ScriptIntrinsicBlur accepts radii above 0 up to 25, so strengths above 0 up
     * to 100 fall inside that range.
     */
    public static final void access$blurBitmap(ImageProcessor imageProcessor, Bitmap bitmap, float f) {
        // Map the 0..100 strength onto the RenderScript blur radius range
        float f2 = (f / 100) * 25;
        RenderScript rs = null;
        Allocation tmpIn = null;
        Allocation tmpOut = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;
        try {
            rs = RenderScript.create(imageProcessor.context);
            tmpIn = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            tmpOut = Allocation.createTyped(rs, tmpIn.getType());
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            scriptIntrinsicBlur.setRadius(f2);
            scriptIntrinsicBlur.setInput(tmpIn);
            scriptIntrinsicBlur.forEach(tmpOut);
            // The blur writes into a separate output allocation of the same type, and this copy
            // puts the result back into the caller's bitmap.
            tmpOut.copyTo(bitmap);
        } finally {
            // Every RenderScript object is released even when a step throws, and the null checks
            // skip the ones not yet created.
            if (rs != null) {
                rs.destroy();
            }
            if (tmpIn != null) {
                tmpIn.destroy();
            }
            if (tmpOut != null) {
                tmpOut.destroy();
            }
            if (scriptIntrinsicBlur != null) {
                scriptIntrinsicBlur.destroy();
            }
        }
    }

    public static Object access$encodeToPng(ImageProcessor imageProcessor, Bitmap bitmap, kotlin.coroutines.Continuation continuation2) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new EncodeBitmapTask(imageProcessor, bitmap, "", null), continuation2);
    }

    /**
     * Suspends until decoding finishes, then gives the bitmap, or null when decoding threw.
     */
    public final Object loadBitmap(String str, kotlin.coroutines.Continuation continuation2) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new BitmapLoadTask(this, str, null), continuation2);
    }
}
