/*
 * Supplies Koin definition lambdas that build the editor-side view models whenever one is
 * requested. Six take no arguments. Only the two picker models pull further arguments with get(),
 * which Koin resolves by each parameter's type.
 */
package app.di2

import album.AlbumViewModel
import app.image.ops.ImageUtils
import app.image.ops.MediaQueryHelper
import assets.AssetDetailViewModel
import assets.AssetsViewModel
import editor.EditorMenuViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel
import kits.KitDetailViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import result.ResultViewModel

/** The editor and picker view-model definitions of the Koin modules in [ModuleDefinition]. */
object EditorDefinitions {
    val albumViewModel: Definition<AlbumViewModel> = { AlbumViewModel() }
    val resultViewModel: Definition<ResultViewModel> = { ResultViewModel() }
    val editorMenuViewModel: Definition<EditorMenuViewModel> = { EditorMenuViewModel() }
    val kitDetailViewModel: Definition<KitDetailViewModel> = { KitDetailViewModel() }
    val assetsViewModel: Definition<AssetsViewModel> = { AssetsViewModel() }
    val assetDetailViewModel: Definition<AssetDetailViewModel> = { AssetDetailViewModel() }
    /**
     * ImageUtils goes in as the object itself. A get() with no matching definition makes Koin
     * throw when the model is built.
     */
    val imagePickerViewModel: Definition<ImagePickerViewModel> = { ImagePickerViewModel(androidContext(), get(), ImageUtils, get(), get()) }
    /**
     * A new MediaQueryHelper over the Application is made on each invocation rather than taken
     * from Koin.
     */
    val videoPickerViewModel: Definition<VideoPickerViewModel> = { VideoPickerViewModel(MediaQueryHelper(androidApplication()), get(), ImageUtils, androidContext(), get()) }
}
