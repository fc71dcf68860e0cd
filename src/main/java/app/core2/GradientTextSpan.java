/*
 * Span that paints text with a three-stop linear gradient, from startColor through a fixed middle
 * color to endColor, running diagonally from the origin to (width, height).
 */
package app.core2;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementing UpdateAppearance marks the span as changing appearance only, so text layout is not
 * recomputed when it applies.
 */
public final class GradientTextSpan extends CharacterStyle implements UpdateAppearance {
	public final int width;
	public final int height;
	public final int startColor;
	public final int endColor;

	@Override
	public final void updateDrawState(TextPaint tp) {
		Intrinsics.checkNotNullParameter(tp, "tp");
		float endX = (float) this.width;
		float endY = (float) this.height;
		// The middle color is parsed again on every draw-state update.
		int[] colors = new int[]{this.startColor, Color.parseColor("#0051EF"), this.endColor};
		// Stops: startColor at 0, the middle color at 20 percent of the way, endColor at 100
		// percent.
		float[] positions = new float[]{0.0F, 0.2F, 1.0F};
		// REPEAT tiles the gradient beyond (width, height), so text past that extent starts again
		// from startColor.
		tp.setShader(new LinearGradient(0.0F, 0.0F, endX, endY, colors, positions, Shader.TileMode.REPEAT));
	}

	/**
	 * The argument order (colors first, then size) differs from the field order.
	 */
	public GradientTextSpan(int startColor, int endColor, int width, int height) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.width = width;
		this.height = height;
	}
}
