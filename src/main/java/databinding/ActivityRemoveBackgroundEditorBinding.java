/*
 * Gives the cut-out editor screen typed, non-null references to its root and twelve child views.
 * inflate creates the layout, attaches it if asked, and passes the root to bind. bind looks up
 * each view by id in a fixed order and throws at the first one that is absent. It calls the
 * constructor only after every lookup succeeds, so any binding it returns holds every view. The
 * fields are public and final, set once, and there is no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.MiniMapImageView;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;

/**
 * The cut-out editor (activity_remove_background_editor): back, undo, redo and done in the top bar;
 * the editor view with its minimap, brush-size preview and touch overlay; the erase / restore tabs
 * and the brush-size slider; the background tabs and the preview of the cut-out over the chosen
 * background (RemoveBackgroundActivity).
 */
public final class ActivityRemoveBackgroundEditorBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView backButton;

  public final ImageView undoButton;

  public final ImageView redoButton;

  public final TextView doneButton;

  public final RemoveBackgroundEditorView editorView;

  public final View touchOverlay;

  public final ImageView previewImage;

  public final MiniMapImageView minimap;

  public final View brushSize;

  public final Slider brushSlider;

  public final TabLayout toolTabs;

  public final TabLayout backgroundTabs;

  /**
   * Public, so a caller can also assemble a binding from views it already holds, without bind's
   * checks; each argument is stored as it is.
   */
  public ActivityRemoveBackgroundEditorBinding(final ConstraintLayout rootView, final ImageView backButton, final ImageView undoButton, final ImageView redoButton, final TextView doneButton, final RemoveBackgroundEditorView editorView, final View touchOverlay, final ImageView previewImage, final MiniMapImageView minimap, final View brushSize, final Slider brushSlider, final TabLayout toolTabs, final TabLayout backgroundTabs) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.doneButton = doneButton;
    this.editorView = editorView;
    this.touchOverlay = touchOverlay;
    this.previewImage = previewImage;
    this.minimap = minimap;
    this.brushSize = brushSize;
    this.brushSlider = brushSlider;
    this.toolTabs = toolTabs;
    this.backgroundTabs = backgroundTabs;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityRemoveBackgroundEditorBinding inflate(LayoutInflater inflater) {
    // Same as inflating with no parent: nothing is attached, and the root's layout_ attributes are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  public static ActivityRemoveBackgroundEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The literal false is passed even when the caller asks for attachment, because inflating with
    // true would return the parent rather than the new layout, and bind needs the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_remove_background_editor, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation; with attachToParent true, parent must not be null or
      // this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  public static ActivityRemoveBackgroundEditorBinding bind(View rootView) {
    // findChildViewById searches rootView's descendants, not rootView itself, and returns null for
    // an absent id or for a rootView that is not a ViewGroup. The variable's declared type fixes
    // the cast, so a view of another class throws ClassCastException here.
    ImageView backButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.backButton);
    if (backButton == null) {
      // getResourceName turns the numeric id into its full package:type/name form, so the message
      // names the layout entry, for example one ending in id/backButton.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backButton));
    }
    ImageView undoButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.undoButton);
    if (undoButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.undoButton));
    }
    ImageView redoButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.redoButton);
    if (redoButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.redoButton));
    }
    TextView doneButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.doneButton);
    if (doneButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.doneButton));
    }
    // Each later view follows the same find-then-check pattern; the order of these checks decides
    // which id is named when several are absent.
    RemoveBackgroundEditorView editorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.editorView);
    if (editorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.editorView));
    }
    View touchOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.touchOverlay);
    if (touchOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.touchOverlay));
    }
    ImageView previewImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.previewImage);
    if (previewImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previewImage));
    }
    MiniMapImageView minimap = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.minimap);
    if (minimap == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.minimap));
    }
    View brushSize = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.brushSize);
    if (brushSize == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.brushSize));
    }
    Slider brushSlider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.brushSlider);
    if (brushSlider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.brushSlider));
    }
    TabLayout toolTabs = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolTabs);
    if (toolTabs == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolTabs));
    }
    TabLayout backgroundTabs = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.backgroundTabs);
    if (backgroundTabs == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backgroundTabs));
    }
    // Reached only when all twelve lookups found a view; the root cast to ConstraintLayout throws
    // ClassCastException if the layout's root is another type.
    return new ActivityRemoveBackgroundEditorBinding((ConstraintLayout) rootView, backButton, undoButton, redoButton, doneButton, editorView, touchOverlay, previewImage, minimap, brushSize, brushSlider, toolTabs, backgroundTabs);
  }
}
