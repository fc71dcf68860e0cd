package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import bridge.BridgeMessage;

import com.airbnb.epoxy.OnModelClickListener;

import functions.Action;

/**
 * Pairs the menu controller with the callbacks given at construction; neither can be replaced
 * afterwards.
 */
public final class EditorMainMenuControllerCallbacks implements OnModelClickListener {

  public final Action callbacks;
  public final EditorMainMenuEpoxyController controller;

  public EditorMainMenuControllerCallbacks(EditorMainMenuEpoxyController controller, BridgeMessage callbacks) {
    this.controller = controller;
    this.callbacks = callbacks;
  }
}
