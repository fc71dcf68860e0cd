/*
 * Offers rotate and flip actions for a layer and sends each result through callback. setItem
 * stores the untouched item; each action button, reset and the switch derive a new item from that
 * stored item and pass it to deliverItem, which records appliedItem and invokes callback. Because
 * item itself is never replaced by a result, the transforms do not build on each other. The done
 * button hands back a copy of item, or does nothing while none is set.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import editormenu.EditorMenuItem
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import app.ui.components.setDebouncedClickListener
import viewbinding.MenuTopBarBinding
import viewbinding.TransformBinding
import kotlin.math.abs

class EditorSubMenuTransformView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding: TransformBinding

    var transformInfo = LayerTransformInfo()

    private var appliedItem: EditorMenuItem? = null
        set(value) {
            field = value
        }

    /**
     * Receives every item produced by a button, reset or the switch.
     */
    var callback: ((EditorMenuItem) -> Unit)? = null

    /**
     * The item given to setItem; each action starts from it, and only setItem can change it.
     */
    var item: EditorMenuItem? = null
        private set

    /**
     * Also forces the switch on, since a freshly set item is shown with its transforms active.
     */
    fun setItem(item: EditorMenuItem) {
        this.item = item
        appliedItem = item
        binding.topBar.switchOnOff.isChecked = true
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_transform, this)
        // Look up every required child view; the first one missing aborts with its resource name
        val scroller = ViewBindings.findChildViewById(this, R.id.scroller) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.scroller))
        val transform90 = ViewBindings.findChildViewById(this, R.id.transform_90) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.transform_90))
        val transformFlipHorizontal = ViewBindings.findChildViewById(this, R.id.transform_flip_horizontal) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.transform_flip_horizontal))
        val transformFlipVertical = ViewBindings.findChildViewById(this, R.id.transform_flip_vertical) as LayerActionItemView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.transform_flip_vertical))
        val viewTop = ViewBindings.findChildViewById<android.view.View>(this, R.id.view_top)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.view_top))
        val topBar = MenuTopBarBinding.bind(viewTop)
        binding = TransformBinding(this, scroller, transform90, transformFlipHorizontal, transformFlipVertical, topBar)

        binding.topBar.tvTitle.text = context.getString(R.string.common_transform)
        // Taps before setItem leave item null, so nothing is produced or delivered.
        binding.transformFlipHorizontal.setDebouncedClickListener {
            val newItem = item?.transformFlipHorizontal()
            if (newItem != null) {
                deliverItem(newItem)
            }
        }
        binding.transformFlipVertical.setDebouncedClickListener {
            val newItem = item?.transformFlipVertical()
            if (newItem != null) {
                deliverItem(newItem)
            }
        }
        binding.transform90.setDebouncedClickListener {
            val newItem = item?.transform90()
            if (newItem != null) {
                deliverItem(newItem)
            }
        }

        // Re-sends the stored item, which undoes any transform applied since setItem.
        binding.topBar.btnReset.setDebouncedClickListener {
            val item = item
            if (item != null) {
                deliverItem(item) // reset to original item
            }
        }

        // On, the stored item is re-sent; off, the item is delivered after updateLayerItem is
        // given an empty filters list.
        binding.topBar.switchOnOff.setDebouncedClickListener {
            if (binding.topBar.switchOnOff.isChecked) {
                val item = item
                if (item != null) {
                    deliverItem(item)
                }
            } else {
                val newItem = item?.let { layerutils.updateLayerItem(it, filters = emptyList<Any>()) }
                if (newItem != null) {
                    deliverItem(newItem)
                }
            }
        }
    }

    /**
     * Records the item before calling back, so appliedItem always holds the last item sent out.
     */
    private fun deliverItem(item: EditorMenuItem) {
        this.appliedItem = item
        callback?.invoke(item)
    }

    fun setDoneClickListener(listener: (EditorMenuItem) -> Unit) {
        binding.topBar.btnDone.setDebouncedClickListener {
            // Returns from the click handler without calling listener when no item has been set.
            listener.invoke(item?.copy() ?: return@setDebouncedClickListener)
        }
    }

    private fun Float.isVertical(): Boolean {
        return (abs(this) in 45f..135f) || (abs(this) in 225f..315f)
    }
}
