/*
 * Makes and records a gallery copy of one profile photo on a coroutine. invokeSuspend sets the
 * view model's uiState to loading and crops the photo with the given settings. It scales the crop
 * to the chosen ratio and saves it as JPEG under the app name. It then stores the result in
 * photoItems and photoItemState. Any Exception on the way is logged instead of thrown, and uiState
 * is then set back to idle.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

import app.image.ops.ImageUtils;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import logging.AppLogger;

import state.IdleState;
import state.LoadingState;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.SaveImageResult;

public final class SaveToGallerySuspendFunction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ProfilePhotoViewModel viewModel;
   public final ProfilePhotoInfo photoInfo;
   public final ProfilePhotoSaveMode type;

   public SaveToGallerySuspendFunction(ProfilePhotoViewModel viewModel, ProfilePhotoInfo photoInfo, ProfilePhotoSaveMode type, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.photoInfo = photoInfo;
      this.type = type;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ProfilePhotoInfo photoInfo = this.photoInfo;
      ProfilePhotoSaveMode type = this.type;
      return new SaveToGallerySuspendFunction(this.viewModel, photoInfo, type, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      SaveToGallerySuspendFunction function = (SaveToGallerySuspendFunction)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // invokeSuspend finishes without suspending and returns Unit, so its return value can be
      // dropped here.
      function.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ProfilePhotoSaveMode type = this.type;
      ProfilePhotoInfo photoInfo = this.photoInfo;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      ProfilePhotoViewModel viewModel = this.viewModel;
      MutableStateFlow uiState = viewModel.uiState;

      Object current;
      // Compare-and-set retry: if another writer changes uiState between the read and the set, the
      // read runs again until the swap succeeds.
      do {
         current = uiState.getValue();
      } while (!uiState.compareAndSet(current, new LoadingState(false)));

      // Any failure while saving is logged; the state returns to idle either way.
      logged: {
         Exception error;
         failed: {
            SaveGalleryUiModel saved;
            try {
               // Cropping comes first, and the scaled version of that crop is what gets saved.
               Bitmap bitmap = viewModel.scaleBitmap(
                  viewModel.createCroppedBitmap(photoInfo), photoInfo.ratio);
               ImageUtils repository = viewModel.imageRepository;
               String appName = viewModel.context.getString(R.string.app_name);
               Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
               SaveImageResult saveResult = repository.saveBitmapToGallery(bitmap, appName, Bitmap.CompressFormat.JPEG, true);
               saved = new SaveGalleryUiModel(saveResult, photoInfo, type);
            } catch (Exception e) {
               error = e;
               // A failure in cropping, scaling or saving skips the photoItems update and goes
               // straight to logging.
               break failed;
            }

            Set photoItems = viewModel.photoItems;

            try {
               Function1<SaveGalleryUiModel, Boolean> predicate = item -> Intrinsics.areEqual(item.photoInfo, photoInfo);
               Intrinsics.checkNotNullParameter(photoItems, "<this>");
               // Entries with equal photo settings are removed before the new one is added, which
               // keeps one entry per ProfilePhotoInfo. Saving the same color, ratio and alignment
               // twice leaves only the newer result.
               kotlin.collections.CollectionsKt.removeAll((Iterable) photoItems, predicate);
               photoItems.add(saved);

               MutableStateFlow photoItemState = viewModel.photoItemState;
               Object previous;
               do {
                  previous = photoItemState.getValue();
               } while (!photoItemState.compareAndSet(previous, saved));

               // The analytics event is recorded only for the SAVE mode.
               if (type == ProfilePhotoSaveMode.SAVE) {
                  viewModel.trackEvent("passport_maker");
               }
               // On success the code leaves the labeled block, so the log call is skipped.
               break logged;
            } catch (Exception e) {
               error = e;
            }
         }
         AppLogger.INSTANCE.logError(error);
      }

      MutableStateFlow state;
      Object last;
      // This runs both after success and after a logged Exception, so the loading state is cleared
      // in either case.
      do {
         state = viewModel.uiState;
         last = state.getValue();
      } while (!state.compareAndSet(last, IdleState.INSTANCE));

      return Unit.INSTANCE;
   }
}
