/*
 * Gives the profile photo screen typed fields for the root and its twelve child views. inflate
 * builds profile_photo with no parent and passes the tree to bind. bind looks each view up by id
 * once and hands the results to the private constructor. Only bind and inflate create instances,
 * so every field comes from the same root.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ixvelio.app.remove.R;

/**
 * Holds the views of profile_photo: the header (back, counter, diamond, save), the photo card with
 * its background and profile images, the colour and ratio lists, share, and the retry row.
 */
public final class ProfilePhotoBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView back;

  public final TextView counter;

  public final ImageView diamond;

  public final MaterialButton btnSave;

  public final MaterialCardView cardPhoto;

  public final ImageView imBackground;

  public final ImageView imProfile;

  public final EpoxyRecyclerView colorView;

  public final EpoxyRecyclerView ratioView;

  public final LinearLayout retryLayout;

  public final MaterialButton btnRetry;

  public final MaterialButton btnShare;

  private ProfilePhotoBinding(final ConstraintLayout rootView, final ImageView back,
      final TextView counter, final ImageView diamond, final MaterialButton btnSave,
      final MaterialCardView cardPhoto, final ImageView imBackground, final ImageView imProfile,
      final EpoxyRecyclerView colorView, final EpoxyRecyclerView ratioView,
      final LinearLayout retryLayout, final MaterialButton btnRetry,
      final MaterialButton btnShare) {
    this.rootView = rootView;
    this.back = back;
    this.counter = counter;
    this.diamond = diamond;
    this.btnSave = btnSave;
    this.cardPhoto = cardPhoto;
    this.imBackground = imBackground;
    this.imProfile = imProfile;
    this.colorView = colorView;
    this.ratioView = ratioView;
    this.retryLayout = retryLayout;
    this.btnRetry = btnRetry;
    this.btnShare = btnShare;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfilePhotoBinding inflate(final LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not applied until the caller adds
    // it to a container.
    return bind(inflater.inflate(R.layout.profile_photo, null, false));
  }

  public static ProfilePhotoBinding bind(final View rootView) {
    // A missing id is not an error here: findViewById returns null and that null is stored in the
    // field, so callers cannot assume every field is set. findViewById infers each type from its
    // constructor parameter. Swapping two arguments of the same type, such as imBackground and
    // imProfile, therefore compiles and runs with the views crossed. The root cast throws
    // ClassCastException if the layout's root is not a ConstraintLayout.
    return new ProfilePhotoBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.back), rootView.findViewById(R.id.counter),
        rootView.findViewById(R.id.diamond), rootView.findViewById(R.id.btn_save),
        rootView.findViewById(R.id.card_photo), rootView.findViewById(R.id.im_background),
        rootView.findViewById(R.id.im_profile), rootView.findViewById(R.id.color_view),
        rootView.findViewById(R.id.ratio_view), rootView.findViewById(R.id.retry_layout),
        rootView.findViewById(R.id.btn_retry), rootView.findViewById(R.id.btn_share));
  }
}
