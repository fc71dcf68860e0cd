/*
 * Row view for a background layer in the editor's main menu. Its setters only store the values the
 * Epoxy model passes in and trigger no redraw. The model's handlePostBind reads these fields and
 * the binding to fill the icon, title, lock and eye and to attach listeners. The constructor
 * inflates the row layout into this view and binds five required children, failing at once if any
 * is absent.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import databinding.ControllerHolder;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

public final class EditorMenuBackgroundItemView extends ConstraintLayout {

    public OnClickListener clickListener;
    public final ControllerHolder binding;
    public boolean eyeShow;
    public EditorMenuBackgroundItem item;
    public boolean locked;

    public final OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final boolean getEyeShow() {
        return this.eyeShow;
    }

    public final void setEyeShow(boolean eyeShow) {
        this.eyeShow = eyeShow;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Throws an uninitialized-property error, rather than returning null, when setItem has not yet
     * been called.
     */
    public final EditorMenuBackgroundItem getItem() {
        EditorMenuBackgroundItem item = this.item;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        return item;
    }

    public final void setItem(EditorMenuBackgroundItem item) {
        // Null is rejected, so once set the item can be replaced but never cleared.
        Intrinsics.checkNotNullParameter(item, "<set-?>");
        this.item = item;
    }

    public EditorMenuBackgroundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.editor_menu_main_item_background_view, this);

        // Children are looked up one at a time and id always holds the one being searched, so a
        // failed lookup leaves id naming exactly the missing view.
        int id = R.id.ic_eye;
        ImageView eyeView = (ImageView) ViewBindings.findChildViewById(this, id);
        if (eyeView != null) {
            id = R.id.ic_lock;
            ImageView lockView = (ImageView) ViewBindings.findChildViewById(this, id);
            if (lockView != null) {
                id = R.id.ic_replace;
                ImageView replaceView = (ImageView) ViewBindings.findChildViewById(this, id);
                if (replaceView != null) {
                    id = R.id.icon;
                    EditorMenuThumbnailImageView iconView = (EditorMenuThumbnailImageView) ViewBindings.findChildViewById(this, id);
                    if (iconView != null) {
                        id = R.id.title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(this, id);
                        if (titleView != null) {
                            this.binding = new ControllerHolder(this, eyeView, lockView, replaceView, iconView, titleView);
                            // eyeShow starts true until bind sets the model's value, which
                            // defaults to false.
                            this.eyeShow = true;
                            this.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        String resourceName = this.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
