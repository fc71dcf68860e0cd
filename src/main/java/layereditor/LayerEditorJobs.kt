package layereditor

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.cacheFile
import undo.LayerAction
import java.io.File
import java.net.URL

/**
 * A local copy of the picture at [url] (http(s), content or file) in the cache, named [name]; null
 * when it cannot be read. The canvas decodes layers from files.
 */
suspend fun localCopy(activity: LayerEditorActivity, url: String, name: String): File? = withContext(Dispatchers.IO) {
    runCatching {
        val uri = Uri.parse(url)
        if (uri.scheme == "file" || uri.scheme == null) return@runCatching File(uri.path!!).takeIf { it.exists() }
        val file = cacheFile(name)
        val input = if (uri.scheme == "content") activity.contentResolver.openInputStream(uri)!! else URL(url).openStream()
        input.use { i -> file.outputStream().use { i.copyTo(it) } }
        file
    }.getOrNull()
}

/**
 * Builds the canvas from [template]: its background (picture or colour), then each concept from the
 * bottom up, none of it an undo step; then the canvas shows and the main menu opens.
 */
class LoadTemplateJob(private val template: Template, private val activity: LayerEditorActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val a = activity
        val background = template.background
        val color = runCatching { Color.parseColor(background?.color ?: "#FFFFFF") }.getOrDefault(Color.WHITE)
        val bgPath = background?.image?.originPath
        val bg = EditorMenuBackgroundItem(View.generateViewId(), bgPath?.let { Uri.fromFile(File(it)) }, color)
        a.getPreviewView().addLayer(bg)
        a.getLayerController().backgroundItem = bg
        for (concept in template.concepts) {
            val layer = a.createLayerFromConcept(concept) ?: continue
            a.addLayerToCanvas(layer, false, false)
        }
        a.onPreviewReady()
        placeLayers(a)
        a.resetMenus()
        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_SHOW", Bundle().apply { putString("template_id", template.id) })
    }
}

/** Fetches the template's remote pictures (background and concepts) to the cache, then builds it. */
class LoadTemplateWithBackgroundJob(private val template: Template, private val activity: LayerEditorActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        suspend fun local(image: Image?, name: String): Image? {
            val url = image?.url ?: return image
            if (image.originPath != null && File(image.originPath).exists()) return image
            val file = localCopy(activity, url, name) ?: return image
            return image.copy(originPath = file.path)
        }
        val background = template.background?.let { it.copy(image = local(it.image, "template_${template.id}_bg")) }
        val concepts = template.concepts.mapIndexed { i, c -> c.copy(image = local(c.image, "template_${template.id}_$i")) }
        if (template.background?.image != null && background?.image?.originPath == null) {
            activity.getToolViewModel().loading.value = false
        }
        LoadTemplateJob(template.copy(background = background, concepts = concepts), activity).invoke(scope)
    }
}

/** Loads the template again after a failed load. */
class ReloadTemplateJob(private val activity: LayerEditorActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getPreviewView().layerContainerView.removeAllViews()
        activity.getLayerItems().toList().forEach { activity.getLayerController().removeLayer(it) }
        LoadTemplateWithBackgroundJob(activity.getTemplate(), activity).invoke(scope)
    }
}

/**
 * Runs once the editor is created: save is on, or shows the premium badge when a free user has used
 * up the day's "snap_bg" saves (a tap then leads to the daily limit sheet).
 */
class EditorStartJob(private val activity: LayerEditorActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateUndoRedoButtons()
        val limited = !app.core2.PrefsHelper.runBlockingTrue() && activity.getToolViewModel().isLimitReached("snap_bg")
        activity.binding.saveButton.setState(if (limited) saving.SaveState.LIMIT else saving.SaveState.ENABLE)
    }
}

/**
 * Selects the layer [layerId]: the canvas marks it and its menu opens (image, text or background).
 */
class SelectLayerJob(private val forceReload: Boolean, private val activity: LayerEditorActivity, private val layerId: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val a = activity
        val layer: EditorMenuItem = a.findLayerById(layerId) ?: return
        val preview = a.getPreviewView()
        preview.clearSelection()
        preview.layerContainerView.findViewById<View>(layerId)?.let {
            it.isSelected = true
            preview.multiTouchListener.selectedView = it
            preview.setLockedState(layer.isLocked)
            preview.updateSelectionFrame(it)
        }
        when (layer) {
            is EditorMenuImageItem -> { a.binding.menuImage.setItem(layer); a.setMenuVisibility(imageMenuVisible = true) }
            is EditorMenuTextItem -> { a.binding.menuText.setItem(layer); a.setMenuVisibility(textMenuVisible = true) }
            is EditorMenuBackgroundItem -> { a.binding.menuBackground.setItem(layer); a.setMenuVisibility(backgroundMenuVisible = true) }
        }
    }
}

/** A picture as a new image layer in the canvas's middle, half its width; one undo step. */
class AddImageShapeJob(private val shape: ImageGraphicShape, private val activity: LayerEditorActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = localCopy(activity, shape.url, "layer_${System.currentTimeMillis()}.png") ?: return
        val width = activity.aspectRatio.width
        val layer = EditorMenuImageItem(
            Uri.fromFile(file), shape.name ?: file.nameWithoutExtension, View.generateViewId(),
            LayerTransformInfo(imageWidth = width / 2, aspectWidth = width)
        )
        activity.addLayerToCanvas(layer)
        placeLayers(activity)
    }
}

/** A picture replaces [layer]'s, keeping its place; one undo step. */
class ReplaceImageShapeJob(
    private val shape: ImageGraphicShape, private val activity: LayerEditorActivity, private val layer: EditorMenuImageItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = localCopy(activity, shape.url, "layer_${System.currentTimeMillis()}.png") ?: return
        activity.pendingLayerId = null
        activity.applyImageLayerUpdate(layer.layerId, false, Uri.fromFile(file), LayerAction.UPDATE)
    }
}

/** A picture becomes the canvas background; one undo step. */
class SetBackgroundJob(private val activity: LayerEditorActivity, private val uri: Uri) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = localCopy(activity, uri.toString(), "background_${System.currentTimeMillis()}.png") ?: return
        val old = activity.getLayerController().backgroundItem as? EditorMenuBackgroundItem ?: return
        activity.applyLayerUpdate(old, old.copy(uri = Uri.fromFile(file)), true, false)
    }
}

/** The canvas takes the size chosen in ResizeActivity. */
class ApplyResizeJob(private val activity: LayerEditorActivity, private val result: ResizeActivity.ResizeResult) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.applyAspectRatio(result.aspectRatio)
    }
}

/** Places every layer view as its transform says, once the canvas has its size. */
fun placeLayers(activity: LayerEditorActivity) {
    val container = activity.getPreviewView().layerContainerView
    if (container.getTag(ixvelio.app.remove.R.id.layer_photo) == null) {
        // The canvas changes size while a sheet raises the menu: the layers follow it.
        container.setTag(ixvelio.app.remove.R.id.layer_photo, true)
        container.addOnLayoutChangeListener { _, l, t, r, b, ol, ot, or, ob ->
            if (r - l != or - ol || b - t != ob - ot) placeLayers(activity)
        }
    }
    container.post {
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? layer.LayerView)?.let { it.applyTransformInfo(it.transformInfo) }
        }
    }
}
