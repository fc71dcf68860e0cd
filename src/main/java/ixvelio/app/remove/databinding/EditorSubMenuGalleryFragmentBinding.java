/*
 * Inflates or wraps the gallery insert menu and gives typed access to its two Epoxy lists, the
 * permission panel and its settings view. inflate builds the layout and passes the root to bind.
 * bind looks up all four children in order and fails on the first one absent; the root itself
 * stays a plain View.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/**
 * The layer editor's gallery insert menu (editor_sub_menu_gallery_fragment): the albums' row, the
 * panel shown without photo access (its settings button) and the photos' grid.
 */
public final class EditorSubMenuGalleryFragmentBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final EpoxyRecyclerView rcvCategory;

  public final LinearLayout llPermission;

  public final View vGoSetting;

  public final EpoxyRecyclerView rcvList;

  public EditorSubMenuGalleryFragmentBinding(final View rootView, final EpoxyRecyclerView rcvCategory,
      final LinearLayout llPermission, final View vGoSetting, final EpoxyRecyclerView rcvList) {
    this.rootView = rootView;
    this.rcvCategory = rcvCategory;
    this.llPermission = llPermission;
    this.vGoSetting = vGoSetting;
    this.rcvList = rcvList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with parent only to get its layout params, and is added by hand when
   * attachToParent is true. A null parent with attachToParent true fails at addView.
   */
  public static EditorSubMenuGalleryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editor_sub_menu_gallery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditorSubMenuGalleryFragmentBinding bind(final View rootView) {
    // id is reassigned before every lookup, so the throw below always names the view being sought.
    // For example, it names rcv_list when the first three were found.
    int id = R.id.rcv_category;
    EpoxyRecyclerView rcvCategory = ViewBindings.findChildViewById(rootView, id);
    if (rcvCategory != null) {
      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission != null) {
        id = R.id.v_go_setting;
        View vGoSetting = ViewBindings.findChildViewById(rootView, id);
        if (vGoSetting != null) {
          id = R.id.rcv_list;
          EpoxyRecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
          if (rcvList != null) {
            return new EditorSubMenuGalleryFragmentBinding(rootView, rcvCategory, llPermission, vGoSetting, rcvList);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
