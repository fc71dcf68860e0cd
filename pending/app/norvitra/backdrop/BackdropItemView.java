/*
 * Builds one tappable item for a backdrop list. It inflates a layout, checks that each required
 * child view exists, and wraps the children in a binding object. The item, selection flag and
 * click listener are plain holders that callers set after construction. This class attaches no
 * listener to a view and draws no selection state itself.
 */
package app.norvitra.backdrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.material.imageview.ShapeableImageView;

import app.viewbinding.BackdropItemBinding;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.norvitra.data.ClothItem;

public final class BackdropItemView extends FrameLayout {
    public View.OnClickListener clickListener;
    public final BackdropItemBinding binding;
    public ClothItem item;
    public boolean itemSelected;

    public BackdropItemView(Context context) {
        super(context, null);
        // The layout is inflated with attachToRoot false and then added by hand, so the inflated
        // root becomes the single child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.passport_maker_editor_backdrop_item_view, this, false);
        addView(view);
        // missingId always holds the ID being looked up. When a lookup fails, the exception below
        // names the first absent view.
        int missingId = R.id.ic_check;
        ImageView icCheck = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_check);
        if (icCheck != null) {
            // This ID comes from another package's R class, not from the app's own R.
            missingId = com.inmobi.ads.R.id.icon;
            ShapeableImageView icon = (ShapeableImageView) ViewBindings.findChildViewById(view, com.inmobi.ads.R.id.icon);
            if (icon != null) {
                missingId = R.id.loading_progress;
                ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_progress);
                if (loadingProgress != null) {
                    FrameLayout root = (FrameLayout) view;
                    missingId = R.id.view_overlay;
                    View viewOverlay = ViewBindings.findChildViewById(view, R.id.view_overlay);
                    if (viewOverlay != null) {
                        // The inflated root fills two slots in the binding: the binding's root and
                        // its container view.
                        this.binding = new BackdropItemBinding(root, icCheck, icon, loadingProgress, root, viewOverlay);
                        return;
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. For example, if loading_progress is
        // absent, missingId still holds R.id.loading_progress, and its resource name goes into the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final BackdropItemBinding getBinding() {
        return this.binding;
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

    public final void setItem(ClothItem value) {
        this.item = value;
    }

    public final void setItemSelected(boolean value) {
        this.itemSelected = value;
    }
}
