/*
 * Gives one category entry in the graphic menu as a frame layout: it inflates the category item
 * layout into itself and binds its icon and title children. It then holds the title, image url,
 * click listener and selected flag that GraphicCategoryItemModel.bind writes in.
 * GraphicCategoryItemModel.handlePostBind reads these fields back to load the icon, set the text
 * and selection, and attach the listener.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;

import viewbinding.CategoryItemBinding;

public final class CategoryItemView extends FrameLayout {
    public final CategoryItemBinding binding;
    public View.OnClickListener clickListener;
    public boolean itemSelected;
    public String title;
    public String url;

    public CategoryItemView(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this as the root attaches the layout's children here, so the lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_item_category, this);
        int viewId = R.id.icon;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(this, viewId);
        if (imageView != null) {
            viewId = R.id.title;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(this, viewId);
            if (textView != null) {
                this.binding = new CategoryItemBinding(this, imageView, textView, 2);
                return;
            }
        }
        // viewId still holds the id of the first child that was not found, so the message names
        // the exact missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(viewId)));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * The title has no default, so calling this before setTitle throws instead of returning null.
     */
    public final String getTitle() {
        String str = this.title;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public final void setItemSelected(boolean selected) {
        this.itemSelected = selected;
    }

    /**
     * Null is rejected here, which is what lets getTitle treat a null field as "never set".
     */
    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }
}
