/*
 * Card view for one photo background in a list. It inflates photo_item_view, binds the image view
 * and two selection-highlight views, and sets its elevation and corner radius. It holds the values
 * PhotoItemViewModel sets during bind: photo and thumbnail URLs, type, selected flag and click
 * listener. Its setters only store these values; the model's post-bind step reads them back to
 * load the thumbnail, toggle the highlights and attach the listener.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

import databinding.PhotoItemViewBinding;

import ixvelio.app.remove.R;

public final class PhotoItemView extends CardView {

    public final PhotoItemViewBinding binding;
    /**
     * Setting this alone changes nothing on screen; the model's post-bind step reads it to show or
     * hide both highlight views.
     */
    public boolean itemSelected;
    /**
     * May be null; the model's unbind sets it to null.
     */
    public View.OnClickListener clickListener;
    public String photoUrl;
    public String thumbnailUrl;
    public PhotoBackgroundType photoType;

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Like the two URL getters, this throws an uninitialized-property exception when read before
     * its setter has run, so a model must bind the view first.
     */
    public final PhotoBackgroundType getPhotoType() {
        PhotoBackgroundType type = this.photoType;
        if (type != null) {
            return type;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("photoType");
        throw null;
    }

    public final String getPhotoUrl() {
        String str = this.photoUrl;
        if (str != null) {
            return str;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("photoUrl");
        throw null;
    }

    public final String getThumbnailUrl() {
        String str = this.thumbnailUrl;
        if (str != null) {
            return str;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("thumbnailUrl");
        throw null;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setItemSelected(boolean selected) {
        this.itemSelected = selected;
    }

    public final void setPhotoType(PhotoBackgroundType photoBackgroundType) {
        // Null is rejected here, so a model whose photoType is still null fails during bind rather
        // than later.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(photoBackgroundType, "<set-?>");
        this.photoType = photoBackgroundType;
    }

    public final void setPhotoUrl(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.photoUrl = str;
    }

    public final void setThumbnailUrl(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.thumbnailUrl = str;
    }

    /**
     * Child views are looked up in order, and the first missing one stops the lookup. Its id is
     * named in the NullPointerException at the end, so the layout must contain image_view,
     * selected_bg1 and selected_bg2.
     */
    public PhotoItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.photo_item_view, this);
        int id = R.id.image_view;
        ShapeableImageView shapeableImageView = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(this, id);
        if (shapeableImageView != null) {
            id = R.id.selected_bg1;
            View selectedBg1 = androidx.viewbinding.ViewBindings.findChildViewById(this, id);
            if (selectedBg1 != null) {
                id = R.id.selected_bg2;
                View selectedBg2 = androidx.viewbinding.ViewBindings.findChildViewById(this, id);
                if (selectedBg2 != null) {
                    this.binding = new PhotoItemViewBinding(this, shapeableImageView, selectedBg1, selectedBg2);
                    // Elevation and corner radius come from dimension resources, converted to
                    // whole pixels.
                    setCardElevation(getResources().getDimensionPixelSize(R.dimen.elevation_banner));
                    setRadius(getResources().getDimensionPixelSize(R.dimen.radius_6dp));
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }
}
