/*
 * Wraps several small callbacks from different screens in one function object, and the
 * constructor's `variant` chooses which one runs. `invoke` sends variants 0, 5 and 8 to
 * `createAlbumSource` and handles 1 and 4 itself. It sends 2, 3, 6, 7 and any other value to
 * `runAction`, which switches on the same `variant`. `receiver` and `argument` are cast to the
 * types that variant expects, so a mismatched pair throws `ClassCastException` when invoked.
 */
package ixvelio.app.remove.screen.picker

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentManager
import app.anime.coroutines.c_2
import saveresult.SaveResultBottomSheetFragment
import saveresult.SaveResultListener
import share.ShareTarget
import slider.SliderCallback
import slider.SliderTouchHelper
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.InsertLayerGalleryViewModel
import source.PagingSourceProvider
import template.TemplateController
import videoresult.VideoResultViewModel

/**
 * Small callbacks of several screens; [variant] selects which one runs.
 */
class DispatchingLambda(
  val variant: Int,
  val receiver: Any?,
  val argument: Any?,
) : () -> Any {

  /**
   * Builds a paging source for one album, wrapped in `c_2`. `receiver` must be an
   * `ImagePickerViewModel` for 0, a `VideoPickerViewModel` for 5, and an
   * `InsertLayerGalleryViewModel` for any other variant.
   */
  fun createAlbumSource(): c_2 {
    when (variant) {
      0 -> {
        val repository = (receiver as ImagePickerViewModel).repository
        val album = argument as String
        return c_2(PagingSourceProvider(18, repository, album))
      }
      5 -> {
        val repository = (receiver as VideoPickerViewModel).repository
        val album = argument as String
        return c_2(PagingSourceProvider(19, repository, album))
      }
      else -> {
        val repository = (receiver as InsertLayerGalleryViewModel).repository
        val album = argument as String
        return c_2(PagingSourceProvider(18, repository, album))
      }
    }
  }

  override
  fun invoke(): Any {
    when (variant) {
      0 -> return createAlbumSource()
      1 -> {
        val state = argument as State<*>
        // The receiver callback runs only when the value is exactly 1.0f: 0.5 is just returned,
        // while 1.0 fires the callback and then returns 1.0.
        if ((state.value as Number).toFloat() == 1.0f) {
          (receiver as Function0<*>).invoke()
        }
        // The state is read again here, so the returned value is whatever it holds after the
        // callback ran.
        return (state.value as Number).toFloat()
      }
      2 -> {
        runAction()
        return Unit
      }
      3 -> {
        runAction()
        return Unit
      }
      4 -> {
        val context = receiver as Context
        val slider = argument as BeforeAfterVideoSlider
        // Both callbacks are built with the same slider and code 0.
        return SliderTouchHelper(context, SliderCallback(slider, 0), SliderCallback(slider, 0))
      }
      5 -> {
        return createAlbumSource()
      }
      6 -> {
        runAction()
        return Unit
      }
      7 -> {
        runAction()
        return Unit
      }
      8 -> {
        return createAlbumSource()
      }

      else -> {
        runAction()
        return Unit
      }
    }
  }

  fun runAction() {
    when (variant) {
      2 -> {
        val viewModel = receiver as VideoResultViewModel
        val context = viewModel.context
        val videoUrl = viewModel.uiState.value.videoUrl
        com.facebook.appevents.p_2.s(context, videoUrl ?: "", "video/*", argument as ShareTarget)
      }
      3 -> {
        val activity = receiver as VideoEnhancerActivity
        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
        val uri = argument as Uri
        val listener = SaveResultListener(activity, 2)
        val fragment = SaveResultBottomSheetFragment()
        fragment.videoUri = uri
        // The listener is registered before the sheet is shown, under this key and tied to the
        // activity's lifecycle.
        supportFragmentManager.setFragmentResultListener("SaveResultBottomSheetFragment", activity, listener)
        fragment.show(supportFragmentManager, null)
      }
      6 -> {
        val view = receiver as EditorSubMenuOutlineView
        // `argument` must be a color string that `Color.parseColor` accepts, otherwise it throws
        // `IllegalArgumentException`; only the color of the copied outline changes.
        view.notifyOutlineChanged(view.outline.copy(color = Color.parseColor(argument as String)))
      }
      7 -> {
        val view = receiver as EditorSubMenuShadowView
        // Same pattern as the outline case, applied to the shadow.
        view.notifyShadowChanged(view.shadow.copy(color = Color.parseColor(argument as String)))
      }
      else -> {
        (receiver as TemplateController).openEditor(argument as Template)
      }
    }
  }
}
