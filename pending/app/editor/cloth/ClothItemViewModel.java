/*
 * An Epoxy model that builds ClothItemView in code and pushes one cloth item, its selected flag
 * and its click listener into it. Epoxy calls handlePreBind, then bind (with or without the
 * previous model), then handlePostBind. bind only copies fields onto the view, and handlePostBind
 * turns them into visible state and starts the image load. equals and hashCode compare the same
 * three properties, judging the listener only by whether it is null, and so decide when Epoxy sees
 * the model as changed.
 */
package app.editor.cloth;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.google.android.material.imageview.ShapeableImageView;

import coil.request.ImageRequest;

import coil.Coil;
import coil.ImageLoader;

import app.norvitra.backdrop.BackdropLoadListener;

import app.viewbinding.ClothItemViewBinding;

import ixvelio.app.remove.R;
import ixvelio.app.remove.norvitra.data.ClothItem;

public final class ClothItemViewModel extends EpoxyModel implements GeneratedModel {
  public ClothItem item;

  public boolean itemSelected;

  public View.OnClickListener clickListener;

  @Override
  public final View buildView(ViewGroup parent) {
    ClothItemView view = new ClothItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public final int getDefaultLayout() {
    // Always throws, because the view comes from buildView rather than from a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    ClothItemView view = (ClothItemView) object;
    // Fails if the model's properties were changed after it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void bind(Object object) {
    ClothItemView view = (ClothItemView) object;
    view.setClickListener(clickListener);
    view.setItemSelected(itemSelected);
    view.setItem(item);
  }

  @Override
  public final void bind(Object object, EpoxyModel previousModel) {
    ClothItemView view = (ClothItemView) object;
    // A previous model of another kind gives nothing to diff against, so all three fields are
    // copied.
    if (!(previousModel instanceof ClothItemViewModel)) {
      view.setClickListener(clickListener);
      view.setItemSelected(itemSelected);
      view.setItem(item);
      return;
    }
    ClothItemViewModel that = (ClothItemViewModel) previousModel;
    // The listener counts as changed only when it switches between null and non-null, matching
    // equals, so replacing one non-null listener with another leaves the view's earlier one in
    // place.
    if ((clickListener == null) != (that.clickListener == null)) {
      view.setClickListener(clickListener);
    }
    if (itemSelected != that.itemSelected) {
      view.setItemSelected(itemSelected);
    }
    // The item comparison is null-safe: two nulls match, and a null against a value counts as a
    // change.
    if (item != null ? !item.equals(that.item) : that.item != null) {
      view.setItem(item);
    }
  }

  @Override
  public final void unbind(Object object) {
    ClothItemView view = (ClothItemView) object;
    view.setClickListener(null);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    // Registers the model for Epoxy's debug checks, which handlePreBind and handlePostBind then
    // validate against later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public final void handlePostBind(Object object, int position) {
    ClothItemView view = (ClothItemView) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    ClothItemViewBinding binding = view.binding;

    // Selection is read back from the view, so it reflects what bind just copied. The root, icon
    // and overlay take the selected state, and the check mark is VISIBLE (0) when selected and
    // GONE (8) otherwise.
    boolean isSelected = view.itemSelected;
    ((ConstraintLayout) binding.rootLayout).setSelected(isSelected);
    ((ShapeableImageView) binding.icon).setSelected(isSelected);
    ImageView icCheck = (ImageView) binding.icCheck;

    Intrinsics.checkNotNullExpressionValue(icCheck, "icCheck");
    icCheck.setVisibility(isSelected ? 0 : 8);
    binding.viewOverlay.setSelected(isSelected);

    ProgressBar progressBar = (ProgressBar) binding.loadingProgress;

    Intrinsics.checkNotNullExpressionValue(progressBar, "loadingProgress");
    // The progress bar is made visible on every post-bind. With a null item no request starts, so
    // nothing here hides it again.
    progressBar.setVisibility(0);

    ClothItem clothItem = view.item;
    if (clothItem != null) {
      Uri uri = null;
      String imageUrl = clothItem.getImageUrl();
      // A null image URL leaves uri null, and the request is still built and enqueued with null
      // data.
      if (imageUrl != null) {
        uri = Uri.parse(imageUrl);
      }

      ShapeableImageView shapeableImageView = (ShapeableImageView) binding.icon;
      ImageLoader imageLoader = Coil.imageLoader(shapeableImageView.getContext());
      ImageRequest.Builder requestBuilder = new ImageRequest.Builder(shapeableImageView.getContext());
      requestBuilder.data(uri);
      requestBuilder.target(shapeableImageView);
      // The placeholder shows until Coil delivers the image, and the BackdropLoadListener built
      // with this view receives the request's callbacks.
      requestBuilder.placeholder(R.drawable.ic_silverai_place_holder);
      requestBuilder.listener(new BackdropLoadListener(view, 1));
      imageLoader.enqueue(requestBuilder.build());
    }
    ((ConstraintLayout) binding.rootLayout).setOnClickListener(view.clickListener);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ClothItemViewModel)) {
      return false;
    }
    // super.equals applies EpoxyModel's base comparison before the three properties are checked.
    if (!super.equals(o)) {
      return false;
    }
    ClothItemViewModel that = (ClothItemViewModel) o;
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    if (itemSelected != that.itemSelected) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151;
    // The item hash is added without its own factor of 31. For example, with base hash 0, item
    // hash 7, selected and a listener set, the result goes 7, then 31*7+1 = 218, then 31*218+1 =
    // 6759.
    result = result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "ClothItemViewModel_{"
        + "item_ClothItem=" + item
        + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the whole span count makes each cloth tile fill a full row in a grid layout.
    return totalSpanCount;
  }

  @Override
  public final int getViewType() {
    return 0;
  }
}
