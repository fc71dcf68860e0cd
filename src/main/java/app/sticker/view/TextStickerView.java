/*
 * Text sticker that inflates snap_graphic_text into itself and looks up seven child views by id.
 * When all seven are found, it builds a StickerGraphicBinding and wires the shared controls. It
 * then enables the drawing cache on the text view, which getBitmap reads to return the text's
 * rendered image. If any view is missing, it throws and names that id. The lookup order differs
 * from the image sticker: the image container is checked before the text view, so that order
 * decides which id is named when several are missing. styleBuilder is a mutable field that this
 * class only stores and returns.
 */
package app.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.viewbinding.StickerGraphicBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.layer.SnapBoundaryView;
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder;

public final class TextStickerView extends BaseStickerView {
    public TextStyleBuilder styleBuilder;
    public final StickerGraphicBinding binding;
    
    @Override
    public TextView getObjectView() {
        // Throws NullPointerException through the Kotlin check if the binding's text view is null.
        TextView textView = (TextView) this.binding.text;
        Intrinsics.checkNotNullExpressionValue(textView, "text");
        return textView;
    }
    
    @Override
    public Bitmap getBitmap() {
        // Depends on the drawing cache being enabled on the text view in the constructor.
        return getObjectView().getDrawingCache();
    }
    
    public final TextStyleBuilder getStyleBuilder() {
        return this.styleBuilder;
    }
    
    public final void setStyleBuilder(TextStyleBuilder textStyleBuilder) {
        this.styleBuilder = textStyleBuilder;
    }
    
    public TextStickerView(Context context) {
        super(context, null, 0);
        // Starts at 1.0, where the base class leaves it at 0.
        initialBitmapScale = 1.0f;
        LayoutInflater.from(context).inflate(R.layout.snap_graphic_text, this);
        // Gets its value in exactly one else branch below; the constructor either returns from the
        // innermost branch or reaches the throw with i set.
        int i;
        final int idx_boundary = R.id.boundaryContainer;
        final View queryChildOrNull = ViewBindings.findChildViewById(this, R.id.boundaryContainer);
        if (queryChildOrNull != null) {
            final int idx_close = R.id.ic_close;
            final View queryChildOrNull2 = ViewBindings.findChildViewById(this, R.id.ic_close);
            if (queryChildOrNull2 != null) {
                final int idx_r = R.id.ic_resize;
                final View queryChildOrNull3 = ViewBindings.findChildViewById(this, R.id.ic_resize);
                if (queryChildOrNull3 != null) {
                    final int idx_r2 = R.id.ic_rotate;
                    final View queryChildOrNull4 = ViewBindings.findChildViewById(this, R.id.ic_rotate);
                    if (queryChildOrNull4 != null) {
                        final int idx_con = R.id.imageContainer;
                        final View queryChildOrNull5 = ViewBindings.findChildViewById(this, R.id.imageContainer);
                        if (queryChildOrNull5 != null) {
                            final int idx_text = com.inmobi.ads.R.id.text;
                            final View queryChildOrNull6 = ViewBindings.findChildViewById(this, com.inmobi.ads.R.id.text);
                            if (queryChildOrNull6 != null) {
                                final int idx_bound = R.id.view_bounding;
                                final View queryChildOrNull7 = ViewBindings.findChildViewById(this, R.id.view_bounding);
                                if (queryChildOrNull7 != null) {
                                    // This binding constructor takes the image container before
                                    // the content view and an extra int 3, unlike the one
                                    // ImageStickerView calls.
                                    this.binding = new StickerGraphicBinding(this, (FrameLayout) queryChildOrNull, (ImageView) queryChildOrNull2, (ImageView) queryChildOrNull3, (ImageView) queryChildOrNull4, (FrameLayout) queryChildOrNull5, (TextView) queryChildOrNull6, (SnapBoundaryView) queryChildOrNull7, (int) 3);
                                    setupControls();
                                    // Enabled after the binding exists, because getObjectView
                                    // reads the text view from the binding; getBitmap needs this
                                    // to return the text's cached image.
                                    getObjectView().setDrawingCacheEnabled(true);
                                    
                                    return;
                                } else {
                                    // Each else records the id whose lookup failed, so the
                                    // innermost failure names the first view that was missing in
                                    // lookup order.
                                    i = idx_bound;
                                }
                            } else {
                                i = idx_text;
                            }
                        } else {
                            i = idx_con;
                        }
                    } else {
                        i = idx_r2;
                    }
                } else {
                    i = idx_r;
                }
            } else {
                i = idx_close;
            }
        } else {
            i = idx_boundary;
        }
        // getResourceName turns the failing id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }
}
