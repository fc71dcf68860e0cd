/*
 * Builds the layer editor's bottom menus in code: the base class lays out a title row with a Done
 * button above a horizontally scrolling row of text buttons, one for each view id and label pair
 * the subclass returns. By default every option tap goes to the callback from setCallback, with
 * the tapped view and the layer last given to setItem, and nothing fires before setItem has run.
 * The text and background menus then replace the listeners of some buttons, found by id in their
 * own init blocks, so those taps reach their own callbacks instead.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import editormenu.EditorMenuItem
import ixvelio.app.remove.R

/**
 * A layer menu of the layer editor: a title row with its Done button, then a row of option
 * buttons. Each option's view id is the id LayerEditorActivity.onLayerOptionClicked (or the
 * menu's own callback) tells apart; a tap hands the view and the menu's layer to [callback].
 */
abstract class LayerMenuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Stays null until setItem runs; a base-class option tap while it is null is dropped.
     */
    protected var menuItem: EditorMenuItem? = null
    private var optionCallback: ((View, EditorMenuItem) -> Unit)? = null
    val doneButton = TextView(context)
    val options = LinearLayout(context)

    init {
        orientation = VERTICAL
        val top = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        doneButton.id = R.id.btn_done
        doneButton.setText(R.string.layereditor_done)
        // Zero width with weight 1 lets the title take the free space and pushes Done to the right
        // edge.
        top.addView(TextView(context).apply { setText(titleRes()) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        top.addView(doneButton)
        addView(top)
        addView(HorizontalScrollView(context).apply { addView(options) })
        // titleRes and optionIds are called here, inside the base constructor, before a subclass's
        // own fields are set, so overrides must return constants and must not read subclass state.
        optionIds().forEach { (id, label) ->
            options.addView(TextView(context).apply {
                this.id = id
                setText(label)
                // Padding is in raw pixels, not dp, so the buttons look smaller on denser screens.
                setPadding(24, 24, 24, 24)
                // menuItem is read at tap time, so the layer from the latest setItem is handed on;
                // a missing item or callback drops the tap.
                setOnClickListener { v -> menuItem?.let { optionCallback?.invoke(v, it) } }
            })
        }
        setBackgroundColor(Color.WHITE)
    }

    abstract fun titleRes(): Int

    /** The option buttons: view id and label. */
    abstract fun optionIds(): List<Pair<Int, Int>>

    open fun setItem(item: EditorMenuItem) { menuItem = item }

    fun setCallback(callback: (View, EditorMenuItem) -> Unit) { optionCallback = callback }

    fun setDoneClickListener(listener: OnClickListener) { doneButton.setOnClickListener(listener) }
}

/** The image layer's menu: replace, adjust, outline, shadow, transform, duplicate, lock, delete, reset. */
class EditorMenuImageView(context: Context, attrs: AttributeSet?) : LayerMenuView(context, attrs) {
    private var colorCallback: ((View, EditorMenuItem) -> Unit)? = null

    override fun titleRes() = R.string.layereditor_menu_image
    override fun optionIds() = listOf(
        R.id.btn_replace to R.string.layereditor_replace,
        R.id.btn_adjust to R.string.layereditor_adjust,
        R.id.btn_outline to R.string.layereditor_outline,
        R.id.btn_shadow to R.string.layereditor_shadow,
        R.id.option_transform to R.string.layereditor_transform,
        R.id.option_duplicate to R.string.layereditor_duplicate,
        R.id.option_lock to R.string.layereditor_lock,
        R.id.option_delete to R.string.layereditor_delete,
        R.id.btn_reset to R.string.layereditor_reset,
    )

    fun setColorCallback(callback: (View, EditorMenuItem) -> Unit) { colorCallback = callback }
}

/** The text layer's menu: edit, colour, outline, shadow, transform, duplicate, lock, delete, reset. */
class EditorMenuTextView(context: Context, attrs: AttributeSet?) : LayerMenuView(context, attrs) {
    private var colorCallback: ((Int) -> Unit)? = null

    override fun titleRes() = R.string.layereditor_menu_text
    override fun optionIds() = listOf(
        R.id.btn_edit_text to R.string.layereditor_edit,
        R.id.btn_color to R.string.layereditor_color,
        R.id.btn_outline to R.string.layereditor_outline,
        R.id.btn_shadow to R.string.layereditor_shadow,
        R.id.option_transform to R.string.layereditor_transform,
        R.id.option_duplicate to R.string.layereditor_duplicate,
        R.id.option_lock to R.string.layereditor_lock,
        R.id.option_delete to R.string.layereditor_delete,
        R.id.btn_reset to R.string.layereditor_reset,
    )

    /**
     * Subclass init runs after the base init has made the buttons, so the colour button exists
     * here; this listener replaces the base one, so a colour tap never reaches the option
     * callback.
     */
    init {
        // The colour button cycles the text through a few plain colours.
        options.findViewById<View>(R.id.btn_color).setOnClickListener {
            // Next colour in the cycle: white (index 1) gives red, yellow (index 4) wraps to
            // black, and a colour not in the list gives index -1, so black comes next.
            val colors = intArrayOf(Color.BLACK, Color.WHITE, Color.RED, Color.BLUE, Color.YELLOW)
            // If the menu holds no text layer, current is null and is treated as black, so white
            // is offered.
            val current = (menuItem as? EditorMenuTextItem)?.textItem?.textColor
            colorCallback?.invoke(colors[(colors.indexOf(current ?: Color.BLACK) + 1) % colors.size])
        }
    }

    fun setColorCallback(callback: (Int) -> Unit) { colorCallback = callback }
}

/** The background's menu: replace the picture, replace with a colour, generate one, adjust. */
class EditorMenuBackgroundView(context: Context, attrs: AttributeSet?) : LayerMenuView(context, attrs) {
    private var replaceColorCallback: ((Any?) -> Unit)? = null
    private var generateBackgroundCallback: ((Any?) -> Unit)? = null

    override fun titleRes() = R.string.layereditor_menu_background
    override fun optionIds() = listOf(
        R.id.btn_replace to R.string.layereditor_replace,
        R.id.btn_color to R.string.layereditor_color,
        R.id.btn_generate to R.string.layereditor_generate,
        R.id.btn_adjust to R.string.layereditor_adjust,
    )

    init {
        // These replace the base listeners and pass menuItem even while it is null, so the
        // callbacks must cope with null; the option callback never sees these taps.
        options.findViewById<View>(R.id.btn_color).setOnClickListener { replaceColorCallback?.invoke(menuItem) }
        options.findViewById<View>(R.id.btn_generate).setOnClickListener { generateBackgroundCallback?.invoke(menuItem) }
    }

    fun setReplaceColorCallback(callback: (Any?) -> Unit) { replaceColorCallback = callback }
    fun setGenerateBackgroundCallback(callback: (Any?) -> Unit) { generateBackgroundCallback = callback }
}
