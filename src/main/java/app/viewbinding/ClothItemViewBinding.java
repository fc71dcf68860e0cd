package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyRecyclerView;

/**
 * Holds the views of two layouts R8 gave one binding class: editor_menu_layer (the layer list:
 * Done, preview, list, title, top bar) and editor_menu_main_item_text_view (a text layer's row:
 * eye, lock, move handle, text preview, title).
 * A third shape holds the remove-object pad's drawing layer (drawingView).
 */
public final class ClothItemViewBinding implements androidx.viewbinding.ViewBinding {
  public final View root;
  public final TextView btnDone;
  public final View preview;
  public final EditorMainMenuEpoxyRecyclerView rcvLayer;
  public final TextView title;
  public final ConstraintLayout viewTop;
  public final View icEye;
  public final View icLock;
  public final View icMoving;
  /** The remove-object pad's drawing layer (a SnapDrawingView), in the third shape. */
  public View drawingView;

  /** editor_menu_layer. */
  public ClothItemViewBinding(View root, TextView btnDone, View preview, EditorMainMenuEpoxyRecyclerView rcvLayer,
      TextView title, ConstraintLayout viewTop) {
    this.root = root;
    this.btnDone = btnDone;
    this.preview = preview;
    this.rcvLayer = rcvLayer;
    this.title = title;
    this.viewTop = viewTop;
    this.icEye = null;
    this.icLock = null;
    this.icMoving = null;
  }

  /** editor_menu_main_item_text_view; [layout] is R8's tag for the layout (6). */
  public ClothItemViewBinding(View root, View icEye, View icLock, View icMoving, TextView preview, TextView title,
      int layout) {
    this.root = root;
    this.icEye = icEye;
    this.icLock = icLock;
    this.icMoving = icMoving;
    this.preview = preview;
    this.title = title;
    this.btnDone = null;
    this.rcvLayer = null;
    this.viewTop = null;
  }

  /** The remove-object pad's drawing layer: its root is the drawing view itself. */
  public ClothItemViewBinding(View drawingView) {
    this.root = drawingView;
    this.drawingView = drawingView;
    this.btnDone = null;
    this.preview = null;
    this.rcvLayer = null;
    this.title = null;
    this.viewTop = null;
    this.icEye = null;
    this.icLock = null;
    this.icMoving = null;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
