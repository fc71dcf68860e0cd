package app.di2

import album.AlbumViewModel
import assets.AssetDetailViewModel
import assets.AssetsViewModel
import editor.EditorMenuViewModel
import kits.KitDetailViewModel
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
}
