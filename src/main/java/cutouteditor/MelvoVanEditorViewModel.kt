package cutouteditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import app.core.AppContextProvider
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import image.crop.RemovedImageProcessor
import image.crop.saveToFile
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.context.GlobalContext
import removebg.editor.actions.EditorSnapshot
import java.io.File
import java.util.Stack

/** The cut-out editor's brushes, in the order of its tabs. */
enum class CutoutTool { ERASE, RESTORE }

/** The cut-out being refined: the photo and its mask (their files), the subject's box, the brush. */
data class CutoutEditorState(
    val originBitmap: Bitmap? = null,
    val maskBitmap: Bitmap? = null,
    val originPath: String? = null,
    val maskPath: String? = null,
    val rect: Rect? = null,
    val tool: CutoutTool = CutoutTool.ERASE,
)

/** Masks applied before (snapshots to go back to). */
class MaskHistory {
    val items = mutableListOf<EditorSnapshot>()
    fun hasHistory() = items.isNotEmpty()
}

/**
 * The MelvoVan cut-out editor's view model: the photo and mask it was handed, the brush strokes'
 * undo and redo stacks (kept across a rotation), and the refined cut-out it hands back. Made with
 * no arguments (ViewModelProvider), it takes the app's repository and backend from Koin.
 */
class MelvoVanEditorViewModel(
    utils: ImageUtils = ImageUtils,
    subscriptionRepository: SubscriptionRepository = GlobalContext.get().get(),
    context: Context = AppContextProvider.appContext(),
    apiService: ApiService = GlobalContext.get().get(),
) : SubscriptionViewModel(utils, subscriptionRepository, context, apiService) {
    val imageUtils = RemovedImageProcessor.Files(utils)
    val editorState = MutableStateFlow(CutoutEditorState())
    var undoStack: Stack<Any>? = null
    var redoStack: Stack<Any>? = null
    val maskHistory = MaskHistory()

    /** Loads the photo at [path] and the mask at [maskPath] (its alpha) into the editor. */
    fun applyImagePaths(path: String?, maskPath: String?, rect: Rect?) {
        editorState.update {
            it.copy(
                originBitmap = path?.let(imageUtils::decodeBitmap), maskBitmap = maskPath?.let(imageUtils::decodeBitmap),
                originPath = path, maskPath = maskPath, rect = rect,
            )
        }
    }

    /** The brushed [mask] written as a PNG beside the photo: the refined cut-out as the caller takes it. */
    fun refinedData(mask: Bitmap, label: String?): RemovedImageData? {
        val state = editorState.value
        val origin = state.originPath ?: return null
        val file = mask.saveToFile(File(imageUtils.utils.getImageDirectory()), "${System.currentTimeMillis()}-refined.png")
        val full = Rect(0, 0, mask.width, mask.height)
        val uri = Uri.fromFile(file)
        return RemovedImageData(Uri.fromFile(File(origin)), uri, uri, uri, uri, label, full, state.rect ?: full)
    }
}
