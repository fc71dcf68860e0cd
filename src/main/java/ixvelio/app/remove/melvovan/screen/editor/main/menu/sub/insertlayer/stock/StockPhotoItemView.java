/*
 * A ConstraintLayout that inflates the stock photo layout and caches its image and title views in
 * a binding. It stores the photo item and click listener that StockPhotoItemModel writes in bind
 * and reads in its post-bind step. If either child view is missing, construction throws and names
 * the missing id.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.ShapedImageBinding;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem;

public final class StockPhotoItemView extends ConstraintLayout {

    /**
     * Stays null until setItem is called. getItem throws instead of returning null.
     */
    public StockPhotoItem item;
    public final ShapedImageBinding binding;
    /**
     * Held here only; the model's post-bind step applies it with setOnClickListener.
     */
    public View.OnClickListener clickListener;

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /** Fails when the item is read before it has been set. */
    public final StockPhotoItem getItem() {
        StockPhotoItem stockPhotoItem = this.item;
        if (stockPhotoItem != null) {
            return stockPhotoItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setItem(StockPhotoItem stockPhotoItem) {
        // Null throws at once, so this setter never stores null.
        Intrinsics.checkNotNullParameter(stockPhotoItem, "<set-?>");
        this.item = stockPhotoItem;
    }

    public StockPhotoItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflating into this view as root makes the layout's children direct descendants, which
        // the lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.stock_photo_item_view, this);

        // i names the first missing view in the error. If image exists but tv_title does not, i
        // becomes tv_title.
        int i = R.id.image;
        ShapeableImageView shapeableImageView = (ShapeableImageView)
                ViewBindings.findChildViewById(this, R.id.image);
        if (shapeableImageView != null) {
            TextView textView = (TextView)
                    ViewBindings.findChildViewById(this, R.id.tv_title);
            if (textView != null) {

                binding = new ShapedImageBinding(this, shapeableImageView, textView);
                return;
            }
            i = R.id.tv_title;
        }
        // Reached when either lookup fails. The message names the missing resource.
        String resourceName = getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
