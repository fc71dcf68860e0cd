/*
 * Sets Compose content as an activity's UI, reusing a ComposeView that is already the first child
 * of the content frame and otherwise creating one. A new view gets lifecycle, view-model-store and
 * saved-state owners on the decor view where missing, and is then installed as the content view.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import androidx.lifecycle.ViewTreeLifecycleOwner;

public abstract class ComposeHost {
   /**
    * -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; these params are used
    * only when a new ComposeView is installed.
    */
   public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);

   /** Sets the content on a ComposeView already in the content frame, or installs a new one. */
   public static void setActivityContent(ComponentActivity activity, Function2 content) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      View firstChild = ((ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
      ComposeView composeView;
      if (firstChild instanceof ComposeView) {
         composeView = (ComposeView)firstChild;
      } else {
         composeView = null;
      }

      // Reuse clears any parent composition context and replaces the content of the existing view,
      // leaving the view tree untouched.
      if (composeView != null) {
         composeView.setParentCompositionContext(null);
         composeView.setContent(content);
      } else {
         composeView = new ComposeView(activity);
         composeView.setParentCompositionContext(null);
         composeView.setContent(content);
         View decorView = activity.getWindow().getDecorView();
         Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
         // Each owner is set only when absent, so owners already on the decor view are kept, and
         // all are in place before setContentView attaches the new view.
         if (ViewTreeLifecycleOwner.get(decorView) == null) {
            ViewTreeLifecycleOwner.set(decorView, activity);
         }

         if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            ViewTreeViewModelStoreOwner.set(decorView, activity);
         }

         if (androidx.savedstate.ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            androidx.savedstate.ViewTreeSavedStateRegistryOwner.set(decorView, activity);
         }

         activity.setContentView(composeView, wrapContentParams);
      }

   }
}
