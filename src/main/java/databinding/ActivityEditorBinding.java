/*
 * Binds the photo editor's layout to typed fields. inflate builds the view tree unattached, and
 * bind looks each view up by id and hands it to the constructor. The toolbar's three buttons are
 * looked up inside the toolbar view and go into a nested binding. Any missing id makes bind throw,
 * so a binding that gets built has every field non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.photoeditor.navigation.EditorCropBottomNavigationView;
import ixvelio.app.remove.screen.photoeditor.navigation.EditorMainBottomNavigationView;
import ixvelio.app.remove.screen.photoeditor.view.EditorToolMenuView;
import ixvelio.app.remove.screen.photoeditor.view.SnapPhotoEditorView;
import saving.SaveButtonView;

/**
 * The photo editor screen: toolbar, the editing surface with the original image over it for
 * compare, undo/redo/compare buttons, the intensity slider, the tool header, menus and the tool
 * navigation.
 */
public final class ActivityEditorBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  /**
   * A nested binding whose back, revert and save buttons were found under the toolbar view, not
   * the screen root.
   */
  public final EditorToolbarBinding toolbar;

  public final SnapPhotoEditorView snapPhotoEditorView;

  public final ImageView imgOriginal;

  public final ImageView btnCompare;

  public final ImageView btnUndo;

  public final ImageView btnRedo;

  public final Slider sliderFilter;

  /**
   * Bound as a plain View; bind applies no cast to it.
   */
  public final View viewSliderBlur;

  public final EditorCropBottomNavigationView editorToolHeader;

  public final EditorToolMenuView editorToolMenu;

  public final EditorMainBottomNavigationView mainBottomNavigation;

  public ActivityEditorBinding(final View rootView, final EditorToolbarBinding toolbar,
      final SnapPhotoEditorView snapPhotoEditorView, final ImageView imgOriginal,
      final ImageView btnCompare, final ImageView btnUndo, final ImageView btnRedo,
      final Slider sliderFilter, final View viewSliderBlur,
      final EditorCropBottomNavigationView editorToolHeader,
      final EditorToolMenuView editorToolMenu,
      final EditorMainBottomNavigationView mainBottomNavigation) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.snapPhotoEditorView = snapPhotoEditorView;
    this.imgOriginal = imgOriginal;
    this.btnCompare = btnCompare;
    this.btnUndo = btnUndo;
    this.btnRedo = btnRedo;
    this.sliderFilter = sliderFilter;
    this.viewSliderBlur = viewSliderBlur;
    this.editorToolHeader = editorToolHeader;
    this.editorToolMenu = editorToolMenu;
    this.mainBottomNavigation = mainBottomNavigation;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityEditorBinding inflate(final LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied and the view is not attached;
    // the caller adds it, for example with setContentView.
    return bind(inflater.inflate(R.layout.activity_editor, null, false));
  }

  /**
   * The type is inferred at each call site, so a view of another class fails there with
   * ClassCastException. A missing id throws NullPointerException with the message "Missing
   * required view with ID: " followed by the resource name.
   */
  private static <T extends View> T required(final View rootView, final int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  public static ActivityEditorBinding bind(final View rootView) {
    // The toolbar is found first because its buttons are searched only among its children; a view
    // with the same id elsewhere on the screen is not picked up.
    View toolbarRoot = required(rootView, R.id.toolbar);
    EditorToolbarBinding toolbar = new EditorToolbarBinding(toolbarRoot,
        (ImageView) required(toolbarRoot, R.id.btn_back),
        (ImageView) required(toolbarRoot, R.id.btn_revert),
        (SaveButtonView) required(toolbarRoot, R.id.btn_save));
    // Lookups run in argument order, so the first missing id in this list is the one reported.
    return new ActivityEditorBinding(rootView, toolbar,
        (SnapPhotoEditorView) required(rootView, R.id.snap_photo_editor_view),
        (ImageView) required(rootView, R.id.img_original),
        (ImageView) required(rootView, R.id.btn_compare),
        (ImageView) required(rootView, R.id.btn_undo),
        (ImageView) required(rootView, R.id.btn_redo),
        (Slider) required(rootView, R.id.slider_filter),
        required(rootView, R.id.view_slider_blur),
        (EditorCropBottomNavigationView) required(rootView, R.id.editor_tool_header),
        (EditorToolMenuView) required(rootView, R.id.editor_tool_menu),
        (EditorMainBottomNavigationView) required(rootView, R.id.main_bottom_navigation));
  }
}
