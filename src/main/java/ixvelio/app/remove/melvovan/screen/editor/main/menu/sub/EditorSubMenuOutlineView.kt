/*
 * Lets the user edit a layer's outline and reports each change through callback. setItem must run
 * first: it sets inputItem, the base outline and the applied outline, and binds the switch, size
 * and blur sliders and colour list to them. Slider releases and colour picks build a new outline
 * from baseOutline plus the control values, while the switch and reset button swap between
 * baseOutline and LayerOutline.None. All of these paths go through notifyOutlineChanged, which
 * records appliedOutline and calls back only on a real change; the done button returns inputItem
 * carrying appliedOutline.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider
import editormenu.EditorMenuItem
import layer.copyLayerItem
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import app.ui.components.setDebouncedClickListener
import util.clampOrAverage
import extensions.isNoOutline as isNoneOutline
import util.toHexColor
import viewbinding.MenuTopBarBinding
import viewbinding.OutlineBinding
import kotlin.math.min

class EditorSubMenuOutlineView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val colorEpoxyController: ColorEpoxyController by lazy { ColorEpoxyController() }

    val binding: OutlineBinding

    /**
     * Outline that the switch and reset button restore, and the template whose other fields
     * survive when the controls build a new outline.
     */
    private var baseOutline: LayerOutline = LayerOutline.Default
    /**
     * Last outline passed to notifyOutlineChanged; the done button copies it onto inputItem.
     */
    private var appliedOutline = LayerOutline.None
    /**
     * Assigned only inside setItem, and read by notifyOutlineChanged and the done button, so
     * either one run before setItem throws UninitializedPropertyAccessException.
     */
    lateinit var inputItem: EditorMenuItem

    var callback: ((EditorMenuItem, LayerOutline) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_outline, this)
        // Look up every required child view; the first one missing aborts with its resource name
        val rvColor = ViewBindings.findChildViewById(this, R.id.rv_color) as EpoxyRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_color))
        val scroller = ViewBindings.findChildViewById(this, R.id.scroller) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.scroller))
        val sliderBlur = ViewBindings.findChildViewById(this, R.id.slider_blur) as Slider?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.slider_blur))
        val sliderSize = ViewBindings.findChildViewById(this, R.id.slider_size) as Slider?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.slider_size))
        val viewTop = ViewBindings.findChildViewById<android.view.View>(this, R.id.view_top)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.view_top))
        val topBar = MenuTopBarBinding.bind(viewTop)
        binding = OutlineBinding(this, rvColor, scroller, sliderBlur, sliderSize, topBar)

        binding.topBar.tvTitle.text = context.getString(R.string.edit_layer_add_outline_title)
        binding.rvColor.setItemSpacingDp(8)
        binding.rvColor.setController(colorEpoxyController)
        colorEpoxyController.callbacks = (object : ColorEpoxyController.Callbacks {
            override fun onColorSelected(color: String) {
                applyOutlineFromControls()
            }
        })
        // Toggles the outline: if a visible outline is applied it clears to None, otherwise it
        // restores baseOutline. Only the callback is told; the sliders, switch and colour list
        // keep their positions.
        binding.topBar.btnReset.setDebouncedClickListener {
            if (!isNoneOutline(appliedOutline)
                && appliedOutline != LayerOutline.None
            ) {
                notifyOutlineChanged(LayerOutline.None)
            } else {
                notifyOutlineChanged(baseOutline)
            }
        }

        binding.sliderSize.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                applyOutlineFromControls()
            }
        })

        binding.sliderBlur.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                applyOutlineFromControls()
            }
        })

        // isChecked is read after the click has flipped it, so turning the switch on restores
        // baseOutline and turning it off applies None.
        binding.topBar.switchOnOff.setDebouncedClickListener {
            if (binding.topBar.switchOnOff.isChecked) {
                notifyOutlineChanged(baseOutline)
            } else {
                notifyOutlineChanged(LayerOutline.None)
            }
        }
    }

    /**
     * A colour pick or slider release means the user wants an outline, so the switch is forced on
     * before the outline is built. With no colour selected the base colour is kept, and slider
     * floats are truncated, so 7.9 becomes size 7.
     */
    fun applyOutlineFromControls() {
        binding.topBar.switchOnOff.isChecked = true
        val selectedItem = colorEpoxyController.selectedItem
        val color = if (selectedItem != null) Color.parseColor(selectedItem) else baseOutline.color
        val size = binding.sliderSize.value.toInt()
        val blur = binding.sliderBlur.value.toInt()
        val newOutline = baseOutline.copy(
            size = size,
            blur = blur,
            color = color
        )
        notifyOutlineChanged(newOutline)
    }

    /**
     * Skips the callback when the new outline equals the applied one or when both are
     * none-outlines, so None to None stays silent while None to Default fires. appliedOutline is
     * updated in every case, so the done button always sees the latest value.
     */
    fun notifyOutlineChanged(outline: LayerOutline) {
        val needListener = !(isNoneOutline(appliedOutline) && isNoneOutline(outline))
        val needNotify = appliedOutline != outline && needListener
        appliedOutline = outline
        if (needNotify) {
            callback?.invoke(inputItem, outline)
        }
    }

    /**
     * Moves the controls only and never notifies. Each slider value passes through clampOrAverage
     * for the 0 to 100 range, and the colour selection stays unchanged for a none-outline.
     */
    fun bindOutline(outline: LayerOutline) {
        binding.topBar.switchOnOff.isChecked = !isNoneOutline(outline)
        binding.sliderBlur.value = outline.blur.clampOrAverage(0f, 100f)
        binding.sliderSize.value = outline.size.clampOrAverage(0f, 100f)

        if (!isNoneOutline(outline)) {
            colorEpoxyController.selectedItem = outline.color.toHexColor()
        }
    }

    fun setDoneClickListener(listener: (EditorMenuItem) -> Unit) {
        binding.topBar.btnDone.setDebouncedClickListener {
            val newItem = inputItem.copyLayerItem(outline = appliedOutline)
            listener.invoke(newItem)
        }
    }

    fun setItem(menuItem: EditorMenuItem) {
        if (!isNoneOutline(menuItem.outline)) {
            setItemNormal(menuItem)
        } else {
            setDefaultItemIfInputNone(menuItem)
        }
    }

    /**
     * A text item gets the default outline with size min(8, textSize / 3) in integer maths, so
     * text size 30 gives 8 and text size 12 gives 4. The item is replaced by a copy carrying this
     * outline. The final notify fires unless appliedOutline already equals it, so the layer shows
     * the default outline at once.
     */
    private fun setDefaultItemIfInputNone(inputItem: EditorMenuItem) {
        val baseOutline = when (inputItem) {
            is EditorMenuTextItem -> LayerOutline.Default.copy(
                size = min(8, inputItem.textItem.textSize.toInt() / 3)
            )
            else -> LayerOutline.Default
        }

        this.baseOutline = baseOutline
        this.inputItem = inputItem.copyLayerItem(outline = baseOutline)
        bindOutline(baseOutline)
        notifyOutlineChanged(baseOutline)
    }

    /**
     * Adopts the item's own outline as both base and applied without notifying, because the layer
     * already shows it.
     */
    private fun setItemNormal(inputItem: EditorMenuItem) {
        this.inputItem = inputItem
        this.appliedOutline = inputItem.outline
        this.baseOutline = inputItem.outline
        bindOutline(appliedOutline)
    }
}
