/*
 * Serves as the touch listener of one sticker view. ACTION_DOWN tells the callback, picks a mode
 * from the icon under the finger and records the starting angle, distance, rotation and scale.
 * ACTION_MOVE then applies a rotation, a uniform scale or a translation. Every position is a raw
 * screen coordinate, and angle and distance are measured from the view's centre on screen.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, rotates and resizes a sticker. A drag that starts on the rotate icon turns the sticker
 * about its centre, one on the resize icon scales it by the change of distance from the centre,
 * and any other drag moves it. The last three arguments are the defaults mask of the original
 * constructor (4080: every other option at its default) and are not read.
 */
public final class TransformGestureListener implements View.OnTouchListener {
    /**
     * The mode is chosen at ACTION_DOWN and kept for the whole drag, until the next ACTION_DOWN.
     */
    private static final int MODE_MOVE = 0;
    private static final int MODE_ROTATE = 1;
    private static final int MODE_RESIZE = 2;

    public final Context context;
    public final StickerActionCallback callback;
    public final View rotateView;
    public final View resizeView;

    private int mode = MODE_MOVE;
    private float lastX;
    private float lastY;
    /**
     * Captured at ACTION_DOWN; rotation and resize are computed against these rather than the
     * previous event, so small errors do not build up over a drag.
     */
    private float startAngle;
    private float startRotation;
    private float startDistance;
    private float startScale;

    public TransformGestureListener(Context context, StickerActionCallback callback, View rotateView,
            View resizeView, Object unused1, Object unused2, int defaultsMask) {
        this.context = context;
        this.callback = callback;
        this.rotateView = rotateView;
        this.resizeView = resizeView;
    }

    /**
     * True only for a visible icon whose visible on-screen rectangle contains the raw touch point;
     * a null or hidden icon never matches.
     */
    private static boolean hits(View icon, MotionEvent event) {
        if (icon == null || icon.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        icon.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float centerX = location[0] + view.getWidth() / 2f;
        float centerY = location[1] + view.getHeight() / 2f;
        float dx = event.getRawX() - centerX;
        float dy = event.getRawY() - centerY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (callback != null) {
                    callback.onTouchStarted();
                }
                // Rotate is tested first, so a touch where both icons overlap rotates.
                mode = hits(rotateView, event) ? MODE_ROTATE : hits(resizeView, event) ? MODE_RESIZE : MODE_MOVE;
                lastX = event.getRawX();
                lastY = event.getRawY();
                startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                startRotation = view.getRotation();
                startDistance = (float) Math.hypot(dx, dy);
                startScale = view.getScaleX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ROTATE) {
                    float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                    // Example: a touch at dx 100, dy 0 gives a start angle of 0; a move to dx 0,
                    // dy 100 gives 90, so the sticker turns 90 degrees further, clockwise on
                    // screen because y grows downward.
                    view.setRotation(startRotation + angle - startAngle);
                } else if (mode == MODE_RESIZE) {
                    // A touch exactly on the centre gives a distance of 0, and the whole drag then
                    // leaves the scale unchanged instead of dividing by zero.
                    if (startDistance > 0f) {
                        // Example: scale 1 at distance 100 becomes 1.5 at distance 150; at
                        // distance 10 it would be 0.1 but is held at 0.2.
                        float scale = Math.max(0.2f, startScale * (float) Math.hypot(dx, dy) / startDistance);
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                return true;
            default:
                // Other actions, such as cancel or further pointers, are left unhandled and return
                // false.
                return false;
        }
    }
}
