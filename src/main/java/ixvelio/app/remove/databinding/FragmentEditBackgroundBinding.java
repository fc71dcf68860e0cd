/*
 * Gives typed access to the edit-background screen's views. Only inflate is offered: it builds the
 * layout, and the private constructor fills all twelve view fields by findViewById on the root.
 * There is no presence check, so a view the layout lacks is left null.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.layer.SnapPadView;
import saving.SaveButtonView;

/**
 * Binds fragment_edit_background: the edit-background screen's bar, pad, tabs, list and slider row.
 */
public final class FragmentEditBackgroundBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final ImageView back;
  public final ImageView undo;
  public final ImageView redo;
  public final SaveButtonView save;
  public final SnapPadView vSnapPad;
  public final ConstraintLayout magicCutBanner;
  public final ImageView closeMagicCutBanner;
  public final TabLayout tabLayout;
  public final EpoxyRecyclerView rvBackground;
  public final Slider slider;
  public final ImageView preview;
  public final ImageView btnRefresh;

  /**
   * Each findViewById result is cast to the field's declared type, so a view of another class
   * fails with ClassCastException.
   */
  private FragmentEditBackgroundBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.back = rootView.findViewById(R.id.back);
    this.undo = rootView.findViewById(R.id.undo);
    this.redo = rootView.findViewById(R.id.redo);
    this.save = rootView.findViewById(R.id.save);
    this.vSnapPad = rootView.findViewById(R.id.vSnapPad);
    this.magicCutBanner = rootView.findViewById(R.id.magicCutBanner);
    this.closeMagicCutBanner = rootView.findViewById(R.id.closeMagicCutBanner);
    this.tabLayout = rootView.findViewById(R.id.tabLayout);
    this.rvBackground = rootView.findViewById(R.id.rvBackground);
    this.slider = rootView.findViewById(R.id.slider);
    this.preview = rootView.findViewById(R.id.preview);
    this.btnRefresh = rootView.findViewById(R.id.btnRefresh);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentEditBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_background, parent, false);
    // parent only supplies layout params during inflation. It must be non-null when attachToParent
    // is true.
    if (attachToParent) parent.addView(root);
    // The cast requires the layout's root to be a LinearLayout.
    return new FragmentEditBackgroundBinding((LinearLayout) root);
  }
}
