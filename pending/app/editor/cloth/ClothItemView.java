/*
 * A FrameLayout for one cloth tile: it inflates its layout, checks that all four required children
 * exist, and keeps the item, selected flag and click listener as plain fields. The setters only
 * store values and nothing here redraws, so ClothItemViewModel.handlePostBind reads these fields
 * back and applies them to the binding after each bind.
 */
package app.editor.cloth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;

import app.viewbinding.ClothItemViewBinding;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.norvitra.data.ClothItem;

public final class ClothItemView extends FrameLayout {
    public ClothItem item;
    public boolean itemSelected;
    public View.OnClickListener clickListener;
    public final ClothItemViewBinding binding;

    public ClothItemView(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");

        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // inflated ConstraintLayout becomes this frame's only child.
        View view = LayoutInflater.from(context).inflate(R.layout.editor_cloth_item_view, this, false);
        this.addView(view);

        // idx always holds the id of the lookup in progress, so if a child is missing the
        // exception below names the first one not found; a layout lacking loading_progress reports
        // that id.
        int idx = R.id.ic_check;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_check);

        if (imageView != null) {
            idx = com.inmobi.ads.R.id.icon;
            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, com.inmobi.ads.R.id.icon);

            if (shapeableImageView != null) {
                idx = R.id.loading_progress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_progress);

                if (progressBar != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    idx = R.id.view_overlay;
                    View v = ViewBindings.findChildViewById(view, R.id.view_overlay);

                    if (v != null) {
                        // The ConstraintLayout is passed twice because it serves both as the
                        // binding's root and as its rootLayout field.
                        this.binding = new ClothItemViewBinding(
                            constraintLayout, imageView,
                            shapeableImageView, progressBar,
                            constraintLayout, v, 3);
                        return;
                    }
                }
            }
        }

        // Reached only when a lookup returned null, so construction never finishes without a
        // complete binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idx)));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final ClothItem getItem() {
        return this.item;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setItem(ClothItem clothItem) {
        this.item = clothItem;
    }

    public final void setItemSelected(boolean flag) {
        this.itemSelected = flag;
    }
}
