package app.listener;

import android.view.View;

import app.sticker.view.BaseStickerView;
import app.sticker.view.GraphicListener;

/**
 * Click handler shared by several close buttons; kind says which. Kind 13 is a sticker's close
 * icon: the sticker's listener is told to remove it. Other kinds do nothing here.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CloseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 13) {
            BaseStickerView sticker = (BaseStickerView) target;
            GraphicListener listener = sticker.getListener();
            if (listener != null) {
                listener.onGraphicRemoved(sticker);
            }
        }
    }
}
