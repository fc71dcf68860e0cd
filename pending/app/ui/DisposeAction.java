/*
 * Performs one of nine cleanup actions when dispose is called, with the id given at construction
 * choosing the action and the target cast to the type that action expects. Ids 0 to 7 each pick a
 * case, and any other id tears down an ImagePickerListener.
 */
package app.ui;

import androidx.activity.Cancellable;
import androidx.compose.foundation.lazy.layout.f0_2;
import androidx.compose.foundation.lazy.layout.u_2;
import androidx.compose.ui.platform.u1_2;

import effects.EffectHandle;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import popup.PopupWindowView;

import runtime.ImageSource;

import state.ObserverRegistration;

import viewtree.OwnerTags;

import window.DialogWrapper;
import window.ImagePickerListener;

/** Dispose handle whose cleanup is chosen by the id and applied to the wrapped target. */
public final class DisposeAction implements ImageSource {
   /**
    * Chooses the branch in dispose; the target must have the type that branch casts to, or the
    * cast throws ClassCastException.
    */
   public final int $id$;
   public final Object target;

   public DisposeAction(Object target, int id) {
      this.$id$ = id;
      this.target = target;
   }

   @Override
   public final void dispose() {
      switch(this.$id$) {
         case 0:
            // The CopyOnWriteArrayList iterator walks a snapshot, so cancellables added or removed
            // while cancelling do not disturb the loop.
            Iterator iterator = ((CopyOnWriteArrayList)((StateBackCallback)this.target).b).iterator();

            while(iterator.hasNext()) {
               ((Cancellable)iterator.next()).cancel();
            }

            return;
         case 1:
            ((EffectHandle)this.target).release();
            return;
         case 2:
            ((u_2)this.target).d = null;
            return;
         case 3:
            f0_2 layout = (f0_2)this.target;
            // The count is read once before the loop, so b runs exactly that many times.
            int count = layout.d.f();
            int index = 0;

            while(true) {
               if (index >= count) {
                  return;
               }

               layout.b();
               ++index;
            }
         case 4:
            ((ObserverRegistration)this.target).unregister();
            return;
         case 5:
            // Teardown order: dispose the composition, clear the owner tags, detach the layout
            // listener from the anchor, then remove the view from the window at once.
            PopupWindowView popup = (PopupWindowView)this.target;
            popup.disposeComposition();
            OwnerTags.setOwner(popup, null);
            androidx.savedstate.ViewTreeSavedStateRegistryOwner.set(popup, null);
            popup.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(popup);
            popup.windowManager.removeViewImmediate(popup);
            return;
         case 6:
            ((u1_2)this.target).a.invoke();
            return;
         case 7:
            DialogWrapper dialog = (DialogWrapper)this.target;
            dialog.dismiss();
            dialog.dialogLayout.disposeComposition();
            return;
      }

      ImagePickerListener view = (ImagePickerListener)this.target;
      view.disposeComposition();
      OwnerTags.setOwner(view, null);
      view.windowManager.removeViewImmediate(view);
   }
}
