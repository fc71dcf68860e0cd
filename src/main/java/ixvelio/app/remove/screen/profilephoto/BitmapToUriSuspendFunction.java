/*
 * Saves a bitmap and hands back a Uri on a coroutine. create builds a fresh copy bound to a new
 * continuation, and invoke runs that copy. invokeSuspend writes the bitmap as a PNG temporary file
 * through the view model's ImageUtils and returns a Uri parsed from the path. It finishes in one
 * step without suspending.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;
import android.net.Uri;

import app.image.ops.ImageUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BitmapToUriSuspendFunction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ProfilePhotoViewModel viewModel;
   public final Bitmap bitmap;

   public BitmapToUriSuspendFunction(ProfilePhotoViewModel viewModel, Bitmap bitmap, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.bitmap = bitmap;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new BitmapToUriSuspendFunction(this.viewModel, this.bitmap, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((BitmapToUriSuspendFunction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows when the value passed in carries a failure, so a failed resume never reaches the
      // save.
      kotlin.ResultKt.throwOnFailure(result);
      ImageUtils repository = this.viewModel.getImageHelper();
      Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
      String path = repository.saveBitmapToTempFile(this.bitmap, "", format);
      // A null path means the helper produced no file, so null is returned instead of a parsed
      // Uri.
      return path != null ? Uri.parse(path) : null;
   }
}
