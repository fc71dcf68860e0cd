/*
 * Holds the editor toolbar's views exactly as they are handed to the public constructor. There is
 * no inflate or bind, so the caller finds the views and no id is checked here.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import saving.SaveButtonView;

/**
 * The photo editor's toolbar: back, revert and save.
 */
public final class EditorToolbarBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final ImageView btnBack;

  public final ImageView btnRevert;

  public final SaveButtonView btnSave;

  public EditorToolbarBinding(final View rootView, final ImageView btnBack,
      final ImageView btnRevert, final SaveButtonView btnSave) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRevert = btnRevert;
    this.btnSave = btnSave;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
