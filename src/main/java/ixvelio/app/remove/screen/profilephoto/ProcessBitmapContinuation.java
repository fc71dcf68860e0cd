/*
 * Keeps saveBitmapToStorage's state across a suspension: the view model and bitmap it was working
 * on, the resumed result and a label.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for the view model's suspending bitmap save.
public final class ProcessBitmapContinuation extends ContinuationImpl {
   public ProfilePhotoViewModel viewModel;
   public Bitmap bitmap;
   public Object result;
   public int label;
   public final ProfilePhotoViewModel owner;

   public ProcessBitmapContinuation(ProfilePhotoViewModel owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label is set before saveBitmapToStorage is re-entered with a null bitmap
      // and this object.
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveBitmapToStorage(null, this);
   }
}
