package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ixvelio.app.remove.customview.layer.SnapBoundaryView;

/**
 * Binds a sticker graphic (layouts snap_graphic_sticker and snap_graphic_text): the boundary frame
 * with its close, resize and rotate handles, the content container, and the object view, an image
 * for a picture sticker or a text for a text sticker (the other stays null).
 */
public final class StickerGraphicBinding implements androidx.viewbinding.ViewBinding {
  /** 3 for a text sticker, 0 for an image sticker. */
  public final int kind;

  public final View rootView;

  public final FrameLayout boundaryContainer;

  public final ImageView icClose;

  public final ImageView icResize;

  public final ImageView icRotate;

  public final ImageView image;

  public final FrameLayout imageContainer;

  public final TextView text;

  public final SnapBoundaryView viewBounding;

  public StickerGraphicBinding(View rootView, FrameLayout boundaryContainer, ImageView icClose,
      ImageView icResize, ImageView icRotate, ImageView image, FrameLayout imageContainer,
      SnapBoundaryView viewBounding) {
    this.kind = 0;
    this.rootView = rootView;
    this.boundaryContainer = boundaryContainer;
    this.icClose = icClose;
    this.icResize = icResize;
    this.icRotate = icRotate;
    this.image = image;
    this.imageContainer = imageContainer;
    this.text = null;
    this.viewBounding = viewBounding;
  }

  public StickerGraphicBinding(View rootView, FrameLayout boundaryContainer, ImageView icClose,
      ImageView icResize, ImageView icRotate, FrameLayout imageContainer, TextView text,
      SnapBoundaryView viewBounding, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.boundaryContainer = boundaryContainer;
    this.icClose = icClose;
    this.icResize = icResize;
    this.icRotate = icRotate;
    this.image = null;
    this.imageContainer = imageContainer;
    this.text = text;
    this.viewBounding = viewBounding;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
