/*
 * Turns scale/rotate detector updates into view transforms in one of two modes, fixed by which
 * constructor was used. b records a baseline focus and resets scale and rotation. In mode 0, a
 * builds a TransformInfo and applies it straight to the view. In mode 1, it computes per-event
 * deltas and passes them to the owner's onTransform callback with the owner's target view. Both
 * modes leave lastFocus at the baseline, so angles are always taken from where the gesture began.
 */
package ui.gesture;

import android.graphics.PointF;
import android.view.View;

import detector.ScaleRotateDetector.Listener;

import detector.ScaleRotateDetector;

import touch.CallbackTouchListener;
import touch.TransformDelta;

import kotlin.jvm.functions.Function2;

import app.core2.PrefsHelper;

import app.core.AppContextProvider;

public final class TransformScaleListener extends Listener {
    public float scale = 1.0f;
    public float rotation = 0.0f;
    public float focusX, focusY;
    public final PointF lastFocus = new PointF();
    // 0: applies the transform to the view itself, 1: reports deltas to the owner's callback
    public final int mode;
    public final View.OnTouchListener owner;

    public TransformScaleListener(TransformTouchListener owner) {
        this.mode = 0;
        this.owner = owner;
    }

    public TransformScaleListener(CallbackTouchListener owner) {
        this.mode = 1;
        this.owner = owner;
    }

    @Override
    public final boolean b(View v, ScaleRotateDetector detector) {
        this.focusX = detector.focusX;
        this.focusY = detector.focusY;
        this.lastFocus.set(detector.focus);

        this.scale = 1.0f;
        this.rotation = 0.0f;
        return true;
    }

    @Override
    public final boolean a(View v, ScaleRotateDetector detector) {
        if (this.mode == 0) {
            // The product of signs is negative when the view is mirrored on exactly one axis, and
            // zero when either scale is zero. In both cases the arguments to angleBetween are
            // swapped.
            float direction = Math.signum(v.getScaleX()) * Math.signum(v.getScaleY());

            float rotation = (direction > 0) ?
                PrefsHelper.angleBetween(this.lastFocus, detector.focus) :
                PrefsHelper.angleBetween(detector.focus, this.lastFocus);

            float scale = detector.getScaleFactor();
            // focusX and focusY are not advanced in this mode, so the deltas measure from the
            // baseline stored by b, not from the previous event.
            float deltaX = detector.focusX - this.focusX;
            float deltaY = detector.focusY - this.focusY;

            TransformInfo info = new TransformInfo(
                    deltaX, deltaY, scale, rotation,
                    v.getPivotX(), v.getPivotY()
            );

            this.scale = detector.getScaleFactor();
            this.rotation = rotation;

            AppContextProvider.applyTransform(v, info);

            return false;
        }

        // Only the CallbackTouchListener constructor sets mode 1, so this cast matches the owner's
        // type.
        CallbackTouchListener listener = (CallbackTouchListener) this.owner;
        View target = listener.targetView;
        if (target != null) {
            TransformDelta delta = new TransformDelta();
            // Turns the cumulative scale factor into a step from the last event. With a previous
            // factor of 1.2 and a current one of 1.5, this gives 1.3. The first step after b gives
            // the factor itself, because scale was reset to 1.
            delta.deltaScale = detector.getScaleFactor() - this.scale + 1;
            float angle = PrefsHelper.angleBetween(this.lastFocus, detector.focus);
            delta.deltaAngle = angle - this.rotation;
            delta.deltaX = detector.focusX - this.focusX;
            delta.deltaY = detector.focusY - this.focusY;
            this.scale = detector.getScaleFactor();
            this.rotation = angle;
            // Advancing the stored focus makes the next deltaX and deltaY relative to this event;
            // with no target view, none of this state moves.
            this.focusX = detector.focusX;
            this.focusY = detector.focusY;
            Function2 callback = listener.onTransform;
            if (callback != null) {
                callback.invoke(target, delta);
            }
        }
        return false;
    }

}
