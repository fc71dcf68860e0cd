/*
 * Epoxy model that describes one PhotoItemView and copies its five values onto the view. addTo
 * throws unless the assignedFlags bits for photo URL, thumbnail URL and type are set. Binding has
 * two steps. First, bind copies the values: all of them, or, when a previous model is given, only
 * those that differ. Then handlePostBind reads them back from the view to load the thumbnail with
 * Coil, show or hide the highlights and attach the click listener. equals and hashCode compare the
 * click listener only by whether it is null.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.m1_2;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.BitSet;

import databinding.PhotoItemViewBinding;

public final class PhotoItemViewModel extends EpoxyModel<PhotoItemView> implements GeneratedModel<PhotoItemView> {

    /**
     * Compared only by null-ness in equals, hashCode and the diffing bind, so swapping one
     * non-null listener for another counts as no change.
     */
    public m1_2 clickListener = null;
    public boolean itemSelected = false;

    public PhotoBackgroundType photoType;

    public String photoUrl;

    public String thumbnailUrl;

    /**
     * Bits 0, 1 and 2 stand for photo URL, thumbnail URL and photo type, matching the messages in
     * addTo; five bits are allocated, but only those three are checked.
     */
    public final BitSet assignedFlags = new BitSet(5);

    @Override
    public void addTo(EpoxyController controller) {
        controller.addInternal(this);
        addWithDebugValidation(controller);
        // The checks run after the model has been added, in this order, so the message names the
        // first required value that is unset.
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setPhotoUrl");
        }
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setThumbnailUrl");
        }
        if (!this.assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setPhotoType");
        }
    }

    @Override
    public void bind(PhotoItemView view) {
        // setPhotoUrl, setThumbnailUrl and setPhotoType reject null, so bind throws if any of
        // those fields is still null.
        view.setPhotoUrl(this.photoUrl);
        view.setThumbnailUrl(this.thumbnailUrl);
        view.setClickListener(this.clickListener);
        view.setItemSelected(this.itemSelected);
        view.setPhotoType(this.photoType);
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        PhotoItemView photoItemView = new PhotoItemView(context, null);
        // -2 is wrap content in both directions.
        photoItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return photoItemView;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The base model state must match first; then each field below is compared null-safely.
        if (!(obj instanceof PhotoItemViewModel) || !super.equals(obj)) {
            return false;
        }
        PhotoItemViewModel photoItemViewModel = (PhotoItemViewModel) obj;
        photoItemViewModel.getClass();
        String str = this.photoUrl;
        if (str == null ? photoItemViewModel.photoUrl != null : !str.equals(photoItemViewModel.photoUrl)) {
            return false;
        }
        String str2 = this.thumbnailUrl;
        if (str2 == null ? photoItemViewModel.thumbnailUrl != null : !str2.equals(photoItemViewModel.thumbnailUrl)) {
            return false;
        }
        PhotoBackgroundType photoBackgroundType = this.photoType;
        // Example: two models with equal URLs, type and selection, one holding listener a and the
        // other listener b, are equal; a model with a listener and one without are not.
        return (photoBackgroundType == null ? photoItemViewModel.photoType == null : photoBackgroundType.equals(photoItemViewModel.photoType)) && this.itemSelected == photoItemViewModel.itemSelected && (this.clickListener == null) == (photoItemViewModel.clickListener == null);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The item always spans the full row, whatever totalSpanCount is.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 between fields. A null string or type adds 0, and the listener adds
        // only 1 or 0 for present or absent, which keeps the hash consistent with equals.
        int hashCode = super.hashCode() * 28629151;
        String str = this.photoUrl;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.thumbnailUrl;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        PhotoBackgroundType photoBackgroundType = this.photoType;
        return ((hashCode3 + (photoBackgroundType != null ? photoBackgroundType.hashCode() : 0)) * 31 + (this.itemSelected ? 1 : 0)) * 31 + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public EpoxyModel<PhotoItemView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void unbind(PhotoItemView view) {
        // Only the stored listener is cleared; post-bind later sets the card's click listener
        // again from whatever is stored.
        view.setClickListener(null);
    }

    @Override
    public void bind(PhotoItemView photoItemView, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to diff against, so all five values are
        // copied.
        if (!(previousModel instanceof PhotoItemViewModel)) {
            photoItemView.setPhotoUrl(this.photoUrl);
            photoItemView.setThumbnailUrl(this.thumbnailUrl);
            photoItemView.setClickListener(this.clickListener);
            photoItemView.setItemSelected(this.itemSelected);
            photoItemView.setPhotoType(this.photoType);
            return;
        }
        PhotoItemViewModel photoItemViewModel = (PhotoItemViewModel) previousModel;
        String str = this.photoUrl;
        if (str == null ? photoItemViewModel.photoUrl != null : !str.equals(photoItemViewModel.photoUrl)) {
            photoItemView.setPhotoUrl(this.photoUrl);
        }
        String str2 = this.thumbnailUrl;
        if (str2 == null ? photoItemViewModel.thumbnailUrl != null : !str2.equals(photoItemViewModel.thumbnailUrl)) {
            photoItemView.setThumbnailUrl(this.thumbnailUrl);
        }
        // Example: a non-null previous listener and a non-null new one cause no call, even when
        // they are different objects.
        if ((this.clickListener == null) != (photoItemViewModel.clickListener == null)) {
            photoItemView.setClickListener(this.clickListener);
        }
        boolean selected = this.itemSelected;
        if (selected != photoItemViewModel.itemSelected) {
            photoItemView.setItemSelected(selected);
        }
        // Null-aware comparison: the type is set again only when it changed, including a change
        // from null to a value or back.
        PhotoBackgroundType photoBackgroundType = this.photoType;
        PhotoBackgroundType photoBackgroundType2 = photoItemViewModel.photoType;
        if (photoBackgroundType != null) {
            if (photoBackgroundType.equals(photoBackgroundType2)) {
                return;
            }
        } else if (photoBackgroundType2 == null) {
            return;
        }
        photoItemView.setPhotoType(this.photoType);
    }

    @Override
    public void handlePostBind(PhotoItemView photoItemView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        PhotoItemViewBinding binding = photoItemView.binding;
        ShapeableImageView shapeableImageView = binding.imageView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shapeableImageView, "imageView");
        String str = photoItemView.getThumbnailUrl();
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(shapeableImageView.getContext());
        coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(shapeableImageView.getContext());
        // Coil queues the thumbnail URL for loading into the image view; enqueue returns at once
        // and the image arrives later.
        requestBuilder.data(str);
        requestBuilder.target(shapeableImageView);
        imageLoader.enqueue(requestBuilder.build());
        View view = binding.selectedBg1;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "selectedBg1");
        // 0 shows and 8 hides; both highlight views follow the selected flag together.
        view.setVisibility(photoItemView.itemSelected ? 0 : 8);
        View view2 = binding.selectedBg2;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "selectedBg2");
        view2.setVisibility(photoItemView.itemSelected ? 0 : 8);
        // The listener goes on the card itself; a null listener leaves the card with no click
        // handler.
        photoItemView.setOnClickListener(photoItemView.getClickListener());
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, PhotoItemView photoItemView, int position) {
        // Throws if the model was modified between being added to the controller and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public String toString() {
        return "PhotoItemViewModel_{photoUrl_String=" + this.photoUrl + ", thumbnailUrl_String=" + this.thumbnailUrl
                + ", photoType_Photo=" + this.photoType + ", itemSelected_Boolean=" + this.itemSelected
                + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
