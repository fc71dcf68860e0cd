/*
 * Inflates the layer menu layout into this view, binds its five child views and attaches a lazily
 * created Epoxy controller to the recycler view. Layer insertion goes through the controller first
 * and then runs an insert animation in a coroutine scope tied to this view. The drag and swipe
 * setters attach EpoxyTouchHelper to that same recycler view, and only image and text item models
 * can be dragged or swiped. These setters work only after construction has bound the views and set
 * the controller.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyTouchHelper
import kotlinx.coroutines.launch
import editormenu.EditorMenuItem as PlayerManager
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuControllerCallbacks
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyRecyclerView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuImageItemModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuTextItemModel
import touch.LayerSwipeCallbacks
import ui.getOrCreateViewScope
import ui.setDebouncedClickListener
import app.viewbinding.ClothItemViewBinding
import androidx.viewbinding.ViewBindings

class EditorMenuLayerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding: ClothItemViewBinding

    /**
     * Built on first access, which is the setController call at the end of init, so every later
     * caller shares this one controller.
     */
    val layerItemController: EditorMainMenuEpoxyController by lazy {
        EditorMainMenuEpoxyController()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_menu_layer, this)
        // Bind the inflated child views, failing on the first missing id
        binding = run {
            // missingId always holds the id being looked up, so the exception names the first
            // absent view. For example, if btn_done and preview exist but rcv_layer does not, the
            // message names rcv_layer.
            var missingId = R.id.btn_done
            val btnDone = ViewBindings.findChildViewById(this, R.id.btn_done) as TextView?
            if (btnDone != null) {
                missingId = R.id.preview
                val preview = ViewBindings.findChildViewById(this, R.id.preview) as ImageView?
                if (preview != null) {
                    missingId = R.id.rcv_layer
                    val rcvLayer = ViewBindings.findChildViewById(this, R.id.rcv_layer) as EditorMainMenuEpoxyRecyclerView?
                    if (rcvLayer != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById(this, R.id.title) as TextView?
                        if (title != null) {
                            missingId = R.id.view_top
                            val viewTop = ViewBindings.findChildViewById(this, R.id.view_top) as ConstraintLayout?
                            if (viewTop != null) {
                                return@run ClothItemViewBinding(this, btnDone, preview, rcvLayer, title, viewTop)
                            }
                        }
                    }
                }
            }
            // Converts the integer id into its resource name so the message is readable.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Must run after binding, because the recycler view renders nothing until it has a
        // controller.
        binding.rcvLayer.setController(layerItemController)
    }

    fun insertLayer(layer: PlayerManager, index: Int?) {
        // The range includes size, so a layer can be appended at the end. With 3 items, an index
        // of 3 appends, while -1, 5 or null all fall back to 0.
        val insertIndex = index?.takeIf {
            it in 0..layerItemController.items.size
        } ?: 0
        layerItemController.addLayer(layer, insertIndex)

        // The animation gets the same index that was given to the controller, so it plays on the
        // row that was just inserted.
        getOrCreateViewScope(this).launch {
            binding.rcvLayer.insertLayerAnimation(this@EditorMenuLayerView, insertIndex)
        }
    }

    /** LayerEditorActivity.addLayerToCanvas's name for [insertLayer]. */
    fun addLayer(layer: PlayerManager, index: Int?) = insertLayer(layer, index)

    fun setDoneClickListener(listener: View.OnClickListener) {
        // Any click that the debounce lets through is passed to the listener with the clicked
        // view.
        binding.btnDone.setDebouncedClickListener { listener.onClick(it) }
    }

    /**
     * Whatever the callback returns is ignored; it is wrapped in a lambda that
     * EditorMainMenuControllerCallbacks can call along with the controller.
     */
    fun setDraggingListener(callback: () -> Any?) {
        val recyclerView = binding.rcvLayer
        val controller = layerItemController
        // Vertical drag reordering of image and text layer items
        EpoxyTouchHelper.initDragging(controller)
            .withRecyclerView(recyclerView)
            .forVerticalList()
            .withTargets(EditorMainMenuImageItemModel::class.java, EditorMainMenuTextItemModel::class.java)
            .andCallbacks(EditorMainMenuControllerCallbacks(controller) { callback() })
    }

    /**
     * Swiping is enabled in both directions, and the Int that LayerSwipeCallbacks provides is
     * passed on unchanged.
     */
    fun setSwipeLeftListener(callback: (Int) -> Unit) {
        EpoxyTouchHelper.initSwiping(binding.rcvLayer)
            .leftAndRight()
            .withTargets(EditorMainMenuImageItemModel::class.java, EditorMainMenuTextItemModel::class.java)
            .andCallbacks(LayerSwipeCallbacks { callback(it) })
    }
}
