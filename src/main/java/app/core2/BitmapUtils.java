/*
 * Bitmap helpers that mask with Porter-Duff DST_IN or DST_OUT, center-crop to a target size, and
 * draw a bitmap onto a canvas under a layer transform. The methods are independent of one another.
 * INSTANCE also serves LazyPropertyDelegate as its "not computed yet" marker.
 */
package app.core2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.editor.util.PassportScreensKt;

import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo;

public final class BitmapUtils {
	/**
	 * LazyPropertyDelegate compares against this object to detect an uncomputed value, so it has
	 * to stay a single non-null instance.
	 */
	public static final BitmapUtils INSTANCE = new BitmapUtils();

	public static Bitmap applyMaskIn(final Bitmap bitmap, final Bitmap maskBitmap, final List list) {
		Intrinsics.checkNotNullParameter(bitmap, "bitmap");
		Intrinsics.checkNotNullParameter(maskBitmap, "maskBitmap");
		// When listToRect returns null, the whole bitmap is used as the crop area.
		Rect rect = PassportScreensKt.listToRect(list);
		if (rect == null) {
			rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		// The destination starts at the origin, so the output is exactly the crop: a rect of
		// (10,20,110,70) gives a 100x50 bitmap.
		final Rect a = new Rect(0, 0, rect.width(), rect.height());
		try {
			final Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(createBitmap);
			final Paint paint = new Paint(1);
			// The source is drawn first. The mask is then drawn with DST_IN, which keeps
			// destination pixels only where the mask has alpha, scaled by that alpha.
			canvas.drawBitmap(bitmap, rect, a, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// The mask is cut with the same rect, so it must share the bitmap's coordinate space.
			canvas.drawBitmap(maskBitmap, rect, a, paint);
			return createBitmap;
		} catch (final Exception e) {
			return null;
		}
	}

	public static Bitmap applyMaskOut(final Bitmap bitmap, final Bitmap maskBitmap) {
		Intrinsics.checkNotNullParameter(maskBitmap, "maskBitmap");
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final Rect rect2 = new Rect(0, 0, rect.width(), rect.height());
		try {
			final Bitmap bitmap3 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap3);
			final Paint paint = new Paint(1);
			canvas.drawBitmap(bitmap, rect, rect2, paint);
			// DST_OUT keeps destination pixels where the mask is transparent and removes them
			// where it is opaque, the reverse of applyMaskIn.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			canvas.drawBitmap(maskBitmap, rect, rect2, paint);
			return bitmap3;
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap centerCrop(final Bitmap bitmap, final int width, final int height) {
		final int width2 = bitmap.getWidth();
		final int height2 = bitmap.getHeight();
		// The larger of the two ratios is used, so the scaled image covers the target completely.
		// For 200x100 into 100x100 the ratios are 0.5 and 1, max is 1, and the translation is
		// (-50, 0), which trims 50 px from each side.
		final float n = width / (float) width2;
		final float n2 = height / (float) height2;
		final float n3 = 2;
		final float max = Math.max(n, n2);
		final Matrix matrix = new Matrix();
		matrix.postScale(max, max);
		matrix.postTranslate(((float) width - width2 * max) / n3, ((float) height - height2 * max) / n3);
		final Bitmap bitmap2 = Bitmap.createBitmap(width, height, bitmap.getConfig());
		new Canvas(bitmap2).drawBitmap(bitmap, matrix, (Paint) null);
		// The input bitmap is recycled, so callers must not use it after this call.
		bitmap.recycle();
		return bitmap2;
	}

	/**
	 * Centers the bitmap on the canvas and scales it so its width fits the canvas, multiplied by
	 * the layer scale. It then rotates about the canvas center, shifts vertically, and applies the
	 * layer translation converted from image pixels to canvas pixels.
	 */
	public static void drawWithTransform(final Bitmap bitmap, final Canvas canvas, final NorviTraLayerTransformInfo norviTraLayerTransformInfo) {
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		Intrinsics.checkNotNullParameter(norviTraLayerTransformInfo, "transform");
		final int width = canvas.getWidth();
		final int height = canvas.getHeight();
		final float n = width / 2.0f;
		final float n2 = height / 2.0f;
		final float n3 = width / (float) bitmap.getWidth();
		final Matrix matrix = new Matrix();
		matrix.postTranslate(n - bitmap.getWidth() / 2.0f, n2 - bitmap.getHeight() / 2.0f);
		matrix.postScale(n3 * norviTraLayerTransformInfo.getScaleX(), n3 * norviTraLayerTransformInfo.getScaleY(), n, n2);
		final float rotation = norviTraLayerTransformInfo.getRotation();
		// The rotation is negated when exactly one axis is mirrored: scaleX -1 with scaleY 1 turns
		// 30 degrees into -30. Mirroring both axes keeps 30.
		matrix.postRotate(Math.signum(norviTraLayerTransformInfo.getScaleY()) * (rotation * Math.signum(norviTraLayerTransformInfo.getScaleX())), n, n2);
		// Adds half the canvas height minus half the fitted bitmap height: a 1000x800 canvas and a
		// 500x300 bitmap give n3 = 2 and a shift of 400 - 300 = 100.
		matrix.postTranslate(0.0f, height / 2 - bitmap.getHeight() * n3 / 2.0f);
		// Converts the translation from image space to canvas space: an image width of 2000 on a
		// 1000-wide canvas gives 0.5, so translateX 100 moves 50 px.
		final float n4 = (float) width / norviTraLayerTransformInfo.getImageWidth();
		matrix.postTranslate(norviTraLayerTransformInfo.getTranslateX() * n4, norviTraLayerTransformInfo.getTranslateY() * n4);
		canvas.drawBitmap(bitmap, matrix, (Paint) null);
	}
}
