package app.sticker.view;

/**
 * Host of the sticker and text graphics: told when the user removes one with its close icon.
 */
public interface GraphicListener {
    void onGraphicRemoved(BaseStickerView graphic);
}
