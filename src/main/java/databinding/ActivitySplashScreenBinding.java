/*
 * Wraps the splash layout's background image and progress bar; inflate builds the layout with no
 * parent, and bind wires its two children into the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ixvelio.app.remove.R;

/**
 * Holds the views of activity_splash_screen: the full-screen background and the progress bar.
 */
public final class ActivitySplashScreenBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final ImageView background;

  public final ProgressBar loadingProgress;

  private ActivitySplashScreenBinding(final FrameLayout rootView, final ImageView background,
      final ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.background = background;
    this.loadingProgress = loadingProgress;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashScreenBinding inflate(final LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's layout_ attributes are not applied against
    // a container.
    return bind(inflater.inflate(R.layout.activity_splash_screen, null, false));
  }

  public static ActivitySplashScreenBinding bind(final View rootView) {
    // The root must be a FrameLayout or the cast throws; findViewById returns null for an id it
    // does not find, and the fields take that value unchecked.
    return new ActivitySplashScreenBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.background), rootView.findViewById(R.id.loading_progress));
  }
}
