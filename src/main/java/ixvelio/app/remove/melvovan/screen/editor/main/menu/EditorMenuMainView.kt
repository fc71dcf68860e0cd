/*
 * Inflates the main editor menu layout and wires five of its views to click handlers. Four are
 * LayerActionItemView buttons and one is the replace-background LinearLayout. Each handler is
 * debounced and invokes a nullable callback property. The callbacks are read when a click happens,
 * so callers can assign them after construction, and a null callback makes the click do nothing.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import app.ui.components.setDebouncedClickListener
import androidx.viewbinding.ViewBindings

class EditorMenuMainView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Each callback is invoked from inside a debounced click listener, never directly.
     */
    var layerCallback: (() -> Unit)? = null
    var resizeCallback: (() -> Unit)? = null
    var addTextCallback: (() -> Unit)? = null
    var insertCallback: (() -> Unit)? = null
    var replaceBackgroundCallback: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_menu_main, this)

        // Bind the inflated child views, failing on the first missing id
        run {
            // Tracks the id being looked up, so construction fails with the name of the first view
            // that is missing from the layout.
            var missingId = R.id.btn_add_text
            val addTextButton = ViewBindings.findChildViewById(this, R.id.btn_add_text) as LayerActionItemView?
            if (addTextButton != null) {
                missingId = R.id.btn_insert
                val insertButton = ViewBindings.findChildViewById(this, R.id.btn_insert) as LayerActionItemView?
                if (insertButton != null) {
                    missingId = R.id.btn_layer
                    val layerButton = ViewBindings.findChildViewById(this, R.id.btn_layer) as LayerActionItemView?
                    if (layerButton != null) {
                        missingId = R.id.btn_resize
                        val resizeButton = ViewBindings.findChildViewById(this, R.id.btn_resize) as LayerActionItemView?
                        if (resizeButton != null) {
                            missingId = R.id.layout_action
                            // This view is required to exist but gets no listener here.
                            val layoutActionView = ViewBindings.findChildViewById(this, R.id.layout_action) as LinearLayout?
                            if (layoutActionView != null) {
                                missingId = R.id.layout_replace_background
                                val replaceBackgroundView =
                                    ViewBindings.findChildViewById(this, R.id.layout_replace_background) as LinearLayout?
                                if (replaceBackgroundView != null) {
                                    // Listeners are attached only after all six views are found,
                                    // so a missing view throws before any listener is set.
                                    insertButton.setDebouncedClickListener { insertCallback?.invoke() }
                                    resizeButton.setDebouncedClickListener { resizeCallback?.invoke() }
                                    addTextButton.setDebouncedClickListener { addTextCallback?.invoke() }
                                    layerButton.setDebouncedClickListener { layerCallback?.invoke() }
                                    replaceBackgroundView.setDebouncedClickListener { replaceBackgroundCallback?.invoke() }
                                    return@run
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the numeric id into a readable name for the exception message.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
