/*
 * Acts as a frame view for one adjustment item, holding its inflated binding and four plain
 * fields. The setters only store values and never touch the binding, so nothing visible changes
 * until AdjustItemEpoxyModel's handlePostBind copies the fields into it.
 */
package ixvelio.app.remove.screen.photoeditor.adjustment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;
import app.viewbinding.AdjustmentItemBinding;

public final class AdjustItemView extends FrameLayout {
    public final AdjustmentItemBinding binding;
    public View.OnClickListener clickListener;
    public int icon;
    public boolean itemSelected;
    public java.lang.String title;

    public AdjustItemView(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater from = LayoutInflater.from(context);
        this.binding = AdjustmentItemBinding.inflate(from, this);
        // -1 means no icon; handlePostBind's greater-than-zero check skips it.
        this.icon = -1;
    }

    public final AdjustmentItemBinding getBinding() {
        return this.binding;
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final int getIcon() {
        return this.icon;
    }

    /**
     * Throws UninitializedPropertyAccessException when no title has been set, so handlePostBind
     * needs bind to run first.
     */
    public final java.lang.String getTitle() {
        String title = this.title;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        return title;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setIcon(int icon) {
        this.icon = icon;
    }

    public final void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    public final void setTitle(java.lang.String string) {
        // Rejects null, so a title can be replaced but never cleared.
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.title = string;
    }
}
