/*
 * Custom ConstraintLayout for one navigation item. It inflates editor_item_view into itself and
 * binds the container, icon and title children. It holds the tool, selected flag and click
 * listener that EditorNavigationItemModel sets during bind and reads back in handlePostBind.
 */
package ixvelio.app.remove.screen.photoeditor.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;

import app.viewbinding.CompactItemBinding;

import androidx.viewbinding.ViewBindings;

public final class EditorNavigationItemView extends ConstraintLayout {
    /**
     * Has no value until setItem is called; getItem throws before then.
     */
    public EditorTool item;
    public boolean itemSelected;
    public View.OnClickListener clickListener;
    public final CompactItemBinding binding;

    public EditorNavigationItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating with this view as root attaches the layout to it, so the id lookups below can
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.editor_item_view, this);
        // i tracks the id being looked up, so the error names the first missing view. For example,
        // if the container is found but the icon is absent, i is R.id.icon.
        int i = R.id.container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(this, R.id.container);
        if (linearLayout != null) {
            i = R.id.icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(this, R.id.icon);
            if (imageView != null) {
                i = R.id.title;
                TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.title);
                if (textView != null) {
                    this.binding = new CompactItemBinding(this, linearLayout, imageView, textView);
                    return;
                }
            }
        }
        // Reached only when a required child is missing.
        String strResourceName = getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(strResourceName));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final EditorTool getItem() {
        EditorTool editorTool = this.item;
        if (editorTool != null) {
            return editorTool;
        }
        // Throws UninitializedPropertyAccessException; the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    public final boolean getItemSelected() {
        return this.itemSelected;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setItem(EditorTool editorTool) {
        // A null tool is rejected here.
        Intrinsics.checkNotNullParameter(editorTool, "<set-?>");
        this.item = editorTool;
    }

    public final void setItemSelected(boolean z) {
        this.itemSelected = z;
    }
}
