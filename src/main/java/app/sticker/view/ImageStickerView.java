/*
 * Image sticker that inflates snap_graphic_sticker into itself, then looks up seven child views by
 * id. When all seven are found, it wraps them in a StickerGraphicBinding and wires the shared
 * controls. If any is missing, it throws and names the first missing id. getBitmap returns the
 * bitmap field, which this class never assigns.
 */
package app.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.viewbinding.StickerGraphicBinding;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.layer.SnapBoundaryView;

public final class ImageStickerView extends BaseStickerView {
    public final StickerGraphicBinding binding;
    public Bitmap bitmap;

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public ImageView getObjectView() {
        return (ImageView) this.binding.image;
    }

    public ImageStickerView(Context context) {
        super(context, null, 0);
        // Starts at 1.0, where the base class leaves it at 0.
        this.initialBitmapScale = 1.0f;
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // id lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.snap_graphic_sticker, this);

        // i always holds the id being looked up, so the final throw names the first missing view.
        // For example, if boundaryContainer and ic_close are found but ic_resize is not, i holds
        // ic_resize's id when the throw runs.
        int i = R.id.boundaryContainer;
        View queryChildOrNull = ViewBindings.findChildViewById(this, R.id.boundaryContainer);
        if (queryChildOrNull != null) {
            i = R.id.ic_close;
            View queryChildOrNull2 = ViewBindings.findChildViewById(this, R.id.ic_close);
            if (queryChildOrNull2 != null) {
                i = R.id.ic_resize;
                View queryChildOrNull3 = ViewBindings.findChildViewById(this, R.id.ic_resize);
                if (queryChildOrNull3 != null) {
                    i = R.id.ic_rotate;
                    View queryChildOrNull4 = ViewBindings.findChildViewById(this, R.id.ic_rotate);
                    if (queryChildOrNull4 != null) {
                        i = com.karumi.dexter.R.id.image;
                        View queryChildOrNull5 = ViewBindings.findChildViewById(this, com.karumi.dexter.R.id.image);
                        if (queryChildOrNull5 != null) {
                            i = R.id.imageContainer;
                            View queryChildOrNull6 = ViewBindings.findChildViewById(this, R.id.imageContainer);
                            if (queryChildOrNull6 != null) {
                                i = R.id.view_bounding;
                                View queryChildOrNull7 = ViewBindings.findChildViewById(this, R.id.view_bounding);
                                if (queryChildOrNull7 != null) {
                                    // The arguments follow the lookup order: boundary, close,
                                    // resize, rotate, image, image container, bounding view.
                                    // setupControls runs only after the binding is assigned, and
                                    // the return skips the throw.
                                    this.binding = new StickerGraphicBinding(this, (FrameLayout) queryChildOrNull, (ImageView) queryChildOrNull2, (ImageView) queryChildOrNull3, (ImageView) queryChildOrNull4, (ImageView) queryChildOrNull5, (FrameLayout) queryChildOrNull6, (SnapBoundaryView) queryChildOrNull7);
                                    setupControls();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id in i into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }
}
