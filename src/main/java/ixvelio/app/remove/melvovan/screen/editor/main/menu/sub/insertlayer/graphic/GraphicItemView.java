/*
 * Gives one graphic tile as a constraint layout: it inflates the tile layout, binds the pro badge
 * and image children, and stores the url, requirePro flag and click listener. GraphicItemModel
 * writes these in bind and reads them back in handlePostBind to draw the tile.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;

import viewbinding.GraphicItemBinding;

public final class GraphicItemView extends ConstraintLayout {
    public final GraphicItemBinding binding;
    public View.OnClickListener clickListener;
    public boolean requirePro;
    public String url;

    public GraphicItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating into this attaches the children directly, so the lookups below search this
        // view.
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_graphic_item_view, this);
        int viewId = R.id.im_pro;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(this, viewId);
        if (imageView != null) {
            viewId = R.id.image;
            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(this, viewId);
            if (imageView2 != null) {
                this.binding = new GraphicItemBinding(this, imageView, imageView2);
                return;
            }
        }
        // viewId is the id that was last looked up and not found, so the exception names the
        // missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(viewId)));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final boolean getRequirePro() {
        return this.requirePro;
    }

    /**
     * A null url means it was never set, and this throws rather than returning null.
     */
    public final String getUrl() {
        String str = this.url;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("url");
        throw null;
    }

    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public final void setRequirePro(boolean required) {
        this.requirePro = required;
    }

    /**
     * Rejects null, so a stored null can only mean "not yet assigned".
     */
    public final void setUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.url = str;
    }
}
