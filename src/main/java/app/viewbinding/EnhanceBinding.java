/*
 * Binds the enhance screen's views from an already inflated root: bind finds each by id and passes
 * them in constructor order. The tutorial stub is kept as a ViewStub, so once it is inflated this
 * field still refers to the stub object, not the view that replaced it.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;
import ui.zoom.ImageZoomView;

/**
 * The enhance screen (activity_enhance_image): top bar with the zoom buttons, the image area, the
 * model labels, the unlock-pro banner shown on a locked face, and the stub the tutorial inflates.
 */
public final class EnhanceBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final LinearLayout topBar;

  public final LinearLayout imageContainer;

  public final Button btnZoom2x;

  public final Button btnZoom4x;

  public final TextView btnModel2;

  public final TextView btnModel3;

  public final View vUnlockPro;

  public final ViewStub tutorialStub;

  public final ImageZoomView imageZoomView;

  public final EpoxyRecyclerView facesList;

  /**
   * Fields are assigned in a different order from the parameters, which has no effect; only the
   * parameter order matters to bind.
   */
  public EnhanceBinding(final FrameLayout rootView, final LinearLayout topBar, final LinearLayout imageContainer, final Button btnZoom2x, final Button btnZoom4x, final TextView btnModel2, final TextView btnModel3, final View vUnlockPro, final ViewStub tutorialStub, final ImageZoomView imageZoomView, final EpoxyRecyclerView facesList) {
    this.imageZoomView = imageZoomView;
    this.facesList = facesList;
    this.rootView = rootView;
    this.topBar = topBar;
    this.imageContainer = imageContainer;
    this.btnZoom2x = btnZoom2x;
    this.btnZoom4x = btnZoom4x;
    this.btnModel2 = btnModel2;
    this.btnModel3 = btnModel3;
    this.vUnlockPro = vUnlockPro;
    this.tutorialStub = tutorialStub;
  }

  public static EnhanceBinding bind(View root) {
    // root.findViewById also matches root itself and returns null for an absent id, which is not
    // checked here. The image view comes from the enhance_after id, not from an id named after its
    // field. The cast throws ClassCastException unless root is a FrameLayout.
    return new EnhanceBinding((FrameLayout) root, root.findViewById(R.id.topBar), root.findViewById(R.id.imageContainer),
        root.findViewById(R.id.btnZoom2x), root.findViewById(R.id.btnZoom4x), root.findViewById(R.id.btnModel2),
        root.findViewById(R.id.btnModel3), root.findViewById(R.id.vUnlockPro), root.findViewById(R.id.tutorialStub),
        root.findViewById(R.id.enhance_after), root.findViewById(R.id.facesList));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
