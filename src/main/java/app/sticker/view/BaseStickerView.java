/*
 * Abstract sticker container that subclasses fill by inflating a layout with boundaryContainer,
 * ic_close, ic_rotate and ic_resize, then calling setupControls. setupControls puts a
 * TransformGestureListener on the whole view, taking the rotate and resize icons as handles, and a
 * CloseClickListener on the close icon. Subclasses supply the rendered Bitmap and the content
 * view. listener and initialBitmapScale are plain mutable fields behind accessors.
 */
package app.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import app.listener.CloseClickListener;

import app.gesture.StickerActionCallback;
import app.gesture.TransformGestureListener;

import ixvelio.app.remove.R;

public abstract class BaseStickerView extends ConstraintLayout {
    public static final int DEFAULT_INDEX = 0;
    public GraphicListener listener;
    /**
     * Defaults to 0 until a subclass or caller sets it.
     */
    public float initialBitmapScale;

    public abstract Bitmap getBitmap();

    public abstract View getObjectView();

    /**
     * Throws NullPointerException through the Kotlin check when the inflated layout has no
     * ic_close, so call it only after inflation.
     */
    public View getCloseIconView() {
        View findViewById = findViewById(R.id.ic_close);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (View) findViewById;
    }

    public View getBoundaryContainer() {
        View findViewById = findViewById(R.id.boundaryContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        return (View) findViewById;
    }

    public BaseStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Wires the move/rotate/resize gestures and the close button.
    public final void setupControls() {
        Context context = getContext();

        // These lookups are not null-checked; a layout without these ids passes null handles to
        // the gesture listener.
        View iconRotate = findViewById(R.id.ic_rotate);
        View iconResize = findViewById(R.id.ic_resize);

        StickerActionCallback actionCallback = new StickerActionCallback(this, 1);

        setOnTouchListener(new TransformGestureListener(
                context, actionCallback, iconRotate, iconResize, null, null, 4080));

        getCloseIconView().setOnClickListener(new CloseClickListener(this, 13));
    }

    public final float getInitialBitmapScale() {
        return this.initialBitmapScale;
    }

    public final void setInitialBitmapScale(float f) {
        this.initialBitmapScale = f;
    }

    public final GraphicListener getListener() {
        return this.listener;
    }

    public final void setListener(GraphicListener graphicListener) {
        this.listener = graphicListener;
    }
}
