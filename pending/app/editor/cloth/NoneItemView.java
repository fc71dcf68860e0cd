/*
 * Builds the cell for the "none" option in the cloth list. The constructor inflates a layout whose
 * root is an ImageView, adds it as this FrameLayout's only child and wraps it in a binding.
 * Selection state and a click listener are kept as plain fields for later use by the model.
 */
package app.editor.cloth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import app.viewbinding.NoneItemViewBinding;

import ixvelio.app.remove.R;

/**
 * The setters only store values; NoneItemViewModel.handlePostBind applies them to the root image.
 */
public final class NoneItemView extends FrameLayout {
    /**
     * Neither field is applied to any view by code in this class; both only hold what the setters
     * store.
     */
    public boolean itemSelected;
    public View.OnClickListener clickListener;
    public final NoneItemViewBinding binding;

    public NoneItemView(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");

        // With attachToRoot false, this FrameLayout supplies layout params only; addView then
        // makes the inflated root its single child.
        View view = LayoutInflater.from(context).inflate(R.layout.passport_maker_editor_cloth_item_none_view, this, false);
        this.addView(view);

        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            // The layout root is itself the ImageView, so the binding wraps only that view.
            ImageView imageView = (ImageView) view;
            this.binding = new NoneItemViewBinding(imageView);

            return;
        }
    }

    public final NoneItemViewBinding getBinding() {
        return this.binding;
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setItemSelected(boolean flag) {
        this.itemSelected = flag;
    }
}
