/*
 * Row view for one effect category: it inflates category_item_view into this FrameLayout and binds
 * its name TextView. The setters only store the name, the listener and the enabled/selected flags;
 * nothing in this class pushes them into the TextView.
 */
package ixvelio.app.remove.screen.anime.effects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.viewbinding.CategoryItemViewBinding;

import ixvelio.app.remove.R;

public final class CategoryItemView extends FrameLayout {
    public final CategoryItemViewBinding binding;
    public String categoryName;
    public View.OnClickListener clickListener;
    public boolean itemEnabled;
    public boolean itemSelected;

    public CategoryItemView(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater.from(context).inflate(R.layout.category_item_view, this);
        int i = R.id.name;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(this, i);
        // If the layout lacks the name view, construction fails with a NullPointerException naming
        // the missing resource.
        if (textView != null) {
            this.binding = new CategoryItemViewBinding(this, textView);
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }

    public final String getCategoryName() {
        String str = this.categoryName;
        if (str != null) {
            return str;
        }
        // The name must be set before it is read; reading an unset name throws instead of
        // returning null.
        Intrinsics.throwUninitializedPropertyAccessException("categoryName");
        throw null;
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setCategoryName(String str) {
        // Null names are rejected up front, so once a name is set getCategoryName never returns
        // null.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.categoryName = str;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setItemEnabled(boolean z) {
        this.itemEnabled = z;
    }

    public final void setItemSelected(boolean z) {
        this.itemSelected = z;
    }
}
