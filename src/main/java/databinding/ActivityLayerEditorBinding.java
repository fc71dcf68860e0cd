/*
 * Binds the layer editor's layout. inflate creates the view tree without a parent, and the private
 * constructor fills nineteen fields by calling findViewById on the root. No id is checked: a view
 * the layout lacks leaves its field null and nothing is thrown, so the failure surfaces only where
 * that field is used. Because the constructor is private, inflate is the only way to build a
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayout;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuMainView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView;
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView;
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerLayout;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayerView;
import saving.SaveButtonView;

/**
 * The layer editor's screen (activity_layer_editor): the toolbar (back, undo, redo, upgrade, save),
 * the canvas with its loading thumbnail, and the bottom menu holding the main, layer-kind and sub
 * menus.
 */
public final class ActivityLayerEditorBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final TextView back;
  public final EditorPreviewView layerPreview;
  public final LayerLayout layerPreviewLayout;
  public final ImageView layerPreviewThumbnail;
  public final EditorMenuBackgroundView menuBackground;
  public final EditorMenuImageView menuImage;
  public final EditorMenuLayerView menuLayer;
  /**
   * menuLayout contains the menus, but menuMain through subMenuTransform are each looked up from
   * the root, not from menuLayout.
   */
  public final EditorMenuLayout menuLayout;
  public final EditorMenuMainView menuMain;
  public final EditorMenuTextView menuText;
  public final TextView redo;
  public final SaveButtonView saveButton;
  public final EditorSubmenuAdjustView subMenuAdjust;
  public final EditorSubMenuOutlineView subMenuOutline;
  public final EditorSubMenuShadowView subMenuShadow;
  public final EditorSubMenuTransformView subMenuTransform;
  public final LinearLayout toolbar;
  public final TextView undo;
  public final TextView upgradeButton;

  private ActivityLayerEditorBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the tree under the root depth-first, so if an id repeats, the first
    // match is taken. The generic return type is cast on assignment, so a view of the wrong class
    // throws ClassCastException in this constructor.
    back = rootView.findViewById(R.id.back);
    layerPreview = rootView.findViewById(R.id.layer_preview);
    layerPreviewLayout = rootView.findViewById(R.id.layer_preview_layout);
    layerPreviewThumbnail = rootView.findViewById(R.id.layer_preview_thumbnail);
    menuBackground = rootView.findViewById(R.id.menu_background);
    menuImage = rootView.findViewById(R.id.menu_image);
    menuLayer = rootView.findViewById(R.id.menu_layer);
    menuLayout = rootView.findViewById(R.id.menu_layout);
    menuMain = rootView.findViewById(R.id.menu_main);
    menuText = rootView.findViewById(R.id.menu_text);
    redo = rootView.findViewById(R.id.redo);
    saveButton = rootView.findViewById(R.id.save_button);
    subMenuAdjust = rootView.findViewById(R.id.sub_menu_adjust);
    subMenuOutline = rootView.findViewById(R.id.sub_menu_outline);
    subMenuShadow = rootView.findViewById(R.id.sub_menu_shadow);
    subMenuTransform = rootView.findViewById(R.id.sub_menu_transform);
    toolbar = rootView.findViewById(R.id.toolbar);
    undo = rootView.findViewById(R.id.undo);
    upgradeButton = rootView.findViewById(R.id.upgrade_button);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLayerEditorBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied and the view is not
    // attached; the caller attaches it.
    View root = inflater.inflate(R.layout.activity_layer_editor, null, false);
    // A layout whose top view is not a ConstraintLayout throws ClassCastException here.
    return new ActivityLayerEditorBinding((ConstraintLayout) root);
  }
}
