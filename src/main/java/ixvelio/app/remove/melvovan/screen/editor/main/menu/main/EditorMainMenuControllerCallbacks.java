package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import kotlin.jvm.functions.Function0;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyTouchHelper;
import android.view.View;


/**
 * Pairs the menu controller with the callbacks given at construction; neither can be replaced
 * afterwards.
 */
public final class EditorMainMenuControllerCallbacks extends EpoxyTouchHelper.DragCallbacks<EpoxyModel> {

  public final Function0<?> callbacks;
  public final EditorMainMenuEpoxyController controller;

  public EditorMainMenuControllerCallbacks(EditorMainMenuEpoxyController controller, Function0<?> callbacks) {
    this.controller = controller;
    this.callbacks = callbacks;
  }

  /** A dragged row moves its layer in the controller's list (index 0 is the top). */
  @Override
  public void onModelMoved(int fromPosition, int toPosition, EpoxyModel modelBeingMoved, View itemView) {
    controller.moveLayer(fromPosition, toPosition);
  }

  /** The drop: the callbacks rebuild the canvas order from the list. */
  @Override
  public void onDragReleased(EpoxyModel model, View itemView) {
    callbacks.invoke();
  }
}
