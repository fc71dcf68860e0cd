package app.gesture;

import android.view.View;
import android.view.ViewGroup;

import app.sticker.view.BaseStickerView;

/**
 * Told by TransformGestureListener when a touch starts on a sticker. Kind 1 selects the sticker:
 * every sticker beside it hides its boundary, and this one shows its own and comes to the front.
 */
public final class StickerActionCallback {
    public final BaseStickerView view;
    public final int kind;

    public StickerActionCallback(BaseStickerView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    public void onTouchStarted() {
        if (kind != 1) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof BaseStickerView && child != view) {
                    ((BaseStickerView) child).getBoundaryContainer().setVisibility(View.GONE);
                }
            }
        }
        view.getBoundaryContainer().setVisibility(View.VISIBLE);
        view.bringToFront();
    }
}
