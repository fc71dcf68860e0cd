/*
 * Binds one template cell's views from its inflated root and requires all five children. bind
 * looks them up in order and either builds the binding or throws for the first one that is absent.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/** One template cell (home_template_item_view): the preview frame, its thumbnail and spinner, the pro badge, the title. */
public final class HomeTemplateItemViewBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final FrameLayout previewWithThumbnail;

  public final ImageView viewThumbnail;

  public final ProgressBar progress;

  public final ImageView iconPro;

  public final TextView title;

  public HomeTemplateItemViewBinding(final View rootView, final FrameLayout previewWithThumbnail,
      final ImageView viewThumbnail, final ProgressBar progress, final ImageView iconPro,
      final TextView title) {
    this.rootView = rootView;
    this.previewWithThumbnail = previewWithThumbnail;
    this.viewThumbnail = viewThumbnail;
    this.progress = progress;
    this.iconPro = iconPro;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static HomeTemplateItemViewBinding bind(final View rootView) {
    // id always holds the id of the latest lookup, so when a check fails and control falls out of
    // the nested ifs, it names the view that was missing.
    int id = R.id.preview_with_thumbnail;
    FrameLayout previewWithThumbnail = ViewBindings.findChildViewById(rootView, id);
    if (previewWithThumbnail != null) {
      id = R.id.view_thumbnail;
      ImageView viewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (viewThumbnail != null) {
        id = R.id.progress;
        // For example, if the frame and thumbnail are found but progress is absent, id is
        // R.id.progress here and the message below names it.
        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
        if (progress != null) {
          id = R.id.icon_pro;
          ImageView iconPro = ViewBindings.findChildViewById(rootView, id);
          if (iconPro != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
              return new HomeTemplateItemViewBinding(rootView, previewWithThumbnail, viewThumbnail,
                  progress, iconPro, title);
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; a fully bound cell returns from inside the
    // innermost if.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
