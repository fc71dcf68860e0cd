/*
 * Pairs a root View with its caption TextView, both set once by the constructor; getRoot returns
 * the root as given.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

public final class CaptionBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final TextView captionText;

  public CaptionBinding(final View rootView, final TextView captionText) {
    this.rootView = rootView;
    this.captionText = captionText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
