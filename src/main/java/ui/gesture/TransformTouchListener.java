package ui.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import detector.ScaleRotateDetector;

import gesture.QualifierHolder;

import app.core.AppContextProvider;

/**
 * Sends every touch event first to a ScaleRotateDetector whose TransformScaleListener, in mode 0,
 * applies scale and rotation to the view. Each event then goes to a GestureDetector fed by the
 * given listener. One-finger moves are handled here as drags that call
 * AppContextProvider.applyTransform. The active pointer id and its start position are kept between
 * events.
 */
public final class TransformTouchListener implements View.OnTouchListener {
    public final ScaleRotateDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public static final int INITIAL_POINTER = 0;

    public float lastX, lastY;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public TransformTouchListener(Context context, QualifierHolder listener) {
        this.scaleDetector = new ScaleRotateDetector(new TransformScaleListener(this));
        this.gestureDetector = new GestureDetector(context, listener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.scaleDetector.onTouchEvent(v, event);
        this.gestureDetector.onTouchEvent(event);

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN -> {
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
            }

            case MotionEvent.ACTION_MOVE -> {
                // While a scale/rotate gesture is running, the drag is skipped so the view is not
                // moved twice by one event.
                if (this.scaleDetector.inProgress) break;

                // findPointerIndex gives -1 when the active pointer is not in this event, for
                // example after up or cancel set it to INVALID_POINTER_ID.
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    float currX = event.getX(pointerIndex);
                    float currY = event.getY(pointerIndex);

                    // lastX and lastY stay at the down point during moves, so each delta is taken
                    // from where the pointer went down, in the view's own coordinates.
                    TransformInfo info = new TransformInfo(
                            currX - lastX,
                            currY - lastY,
                            1.0f,
                            0.0f,
                            v.getPivotX(),
                            v.getPivotY()
                    );

                    AppContextProvider.applyTransform(v, info);
                }
            }

            case MotionEvent.ACTION_UP -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                v.invalidate();
            }

            case MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
            }

            case MotionEvent.ACTION_POINTER_UP -> {
                // The masked bits shifted right by 8 give the lifted pointer's index: action
                // 0x0106 is a pointer-up for index 1.
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> 8;
                int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // If the lifted pointer was index 0 the remaining one at index 1 takes over,
                    // otherwise index 0 does. Its position becomes the new drag origin, so the
                    // next move does not jump.
                    int newIndex = (pointerIndex == INITIAL_POINTER) ? 1 : 0;
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }

                v.invalidate();
            }
        }

        // Returns true for every event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
