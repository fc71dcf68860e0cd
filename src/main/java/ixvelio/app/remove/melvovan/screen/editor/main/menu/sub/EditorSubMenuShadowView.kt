/*
 * Lets the user edit a layer's shadow (direction, intensity, blur, distance, angle and colour) and
 * reports each change through callback. setItem must run first: it sets inputItem and the applied
 * shadow and binds the controls to them. Direction icons, the switch and reset go through
 * applyShadow, which rebinds every control and then notifies. Slider releases, colour picks and
 * direction-slider changes go through applyOrRun and build a shadow from baseShadow plus the
 * current control values. notifyShadowChanged is the single place where appliedShadow changes and
 * the callback fires; the done button returns inputItem carrying appliedShadow.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider
import editormenu.EditorMenuItem
import layer.copyLayerItem
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.customview.slider.MiddleSlider
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import app.ui.components.setDebouncedClickListener
import util.clampOrAverage
import extensions.isNoShadow
import util.toHexColor
import viewbinding.MenuTopBarBinding
import viewbinding.ShadowBinding

class EditorSubMenuShadowView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val colorEpoxyController: ColorEpoxyController by lazy { ColorEpoxyController() }

    val binding: ShadowBinding

    /**
     * Assigned only in setItem and read when notifying or on done, so any change before setItem
     * throws UninitializedPropertyAccessException.
     */
    lateinit var inputItem: EditorMenuItem

    /**
     * Template for shadows built from icons or controls, and the shadow that the switch and reset
     * button restore. setItem paths do not reassign it.
     */
    private var baseShadow = LayerShadow.BelowRight
    /**
     * Last shadow passed to notifyShadowChanged; its id decides which direction survives a slider
     * change, and done copies it onto inputItem.
     */
    private var appliedShadow = LayerShadow.None

    var callback: ((EditorMenuItem, LayerShadow) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_shadow, this)
        // Look up every required child view; the first one missing aborts with its resource name
        val icShadowBelow = ViewBindings.findChildViewById(this, R.id.ic_shadow_below) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ic_shadow_below))
        val icShadowBelowLeft = ViewBindings.findChildViewById(this, R.id.ic_shadow_below_left) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ic_shadow_below_left))
        val icShadowBelowRight = ViewBindings.findChildViewById(this, R.id.ic_shadow_below_right) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ic_shadow_below_right))
        val icShadowRight = ViewBindings.findChildViewById(this, R.id.ic_shadow_right) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ic_shadow_right))
        val rvColor = ViewBindings.findChildViewById(this, R.id.rv_color) as EpoxyRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_color))
        val scroller = ViewBindings.findChildViewById(this, R.id.scroller) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.scroller))
        val sliderBlur = ViewBindings.findChildViewById(this, R.id.slider_blur) as Slider?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.slider_blur))
        val sliderDirection = ViewBindings.findChildViewById(this, R.id.slider_direction) as MiddleSlider?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.slider_direction))
        val sliderDistance = ViewBindings.findChildViewById(this, R.id.slider_distance) as Slider?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.slider_distance))
        val sliderIntensity = ViewBindings.findChildViewById(this, R.id.slider_intensity) as Slider?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.slider_intensity))
        val viewTop = ViewBindings.findChildViewById<android.view.View>(this, R.id.view_top)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.view_top))
        val topBar = MenuTopBarBinding.bind(viewTop)
        binding = ShadowBinding(
            this, icShadowBelow, icShadowBelowLeft, icShadowBelowRight, icShadowRight, rvColor, scroller,
            sliderBlur, sliderDirection, sliderDistance, sliderIntensity, topBar
        )

        binding.topBar.tvTitle.text = context.getString(R.string.edit_layer_add_shadow_title)
        binding.rvColor.setItemSpacingDp(8)
        binding.rvColor.setController(colorEpoxyController)
        colorEpoxyController.callbacks = (object : ColorEpoxyController.Callbacks {
            override fun onColorSelected(color: String) {
                applyOrRun {
                    applyShadowFromControls()
                }
            }
        })

        // Toggles the shadow: a visible shadow is cleared to None, otherwise baseShadow is
        // restored. Unlike the outline menu, applyShadow also rebinds the icons, sliders and
        // switch to match.
        binding.topBar.btnReset.setDebouncedClickListener {
            if (!isNoShadow(appliedShadow)
            ) {
                applyShadow(LayerShadow.None)
            } else {
                applyShadow(baseShadow)
            }
        }

        // Each direction icon copies baseShadow with only the id changed, and applyShadow rebinds
        // the sliders to that copy. So after the blur is dragged to 40, tapping an icon moves blur
        // back to baseShadow's value.
        binding.icShadowBelow.setDebouncedClickListener {
            applyShadow(baseShadow.copy(id = LayerShadow.Below.id))
        }

        binding.icShadowRight.setDebouncedClickListener {
            applyShadow(baseShadow.copy(id = LayerShadow.Right.id))
        }

        binding.icShadowBelowRight.setDebouncedClickListener {
            applyShadow(baseShadow.copy(id = LayerShadow.BelowRight.id))
        }

        binding.icShadowBelowLeft.setDebouncedClickListener {
            applyShadow(baseShadow.copy(id = LayerShadow.BelowLeft.id))
        }

        binding.sliderIntensity.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                applyOrRun {
                    applyShadowFromControls()
                }
            }
        })

        binding.sliderBlur.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                applyOrRun {
                    applyShadowFromControls()
                }
            }
        })

        binding.sliderDistance.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                applyOrRun {
                    applyShadowFromControls()
                }
            }
        })

        // Registered on onChangeListeners rather than on touch stop, so this rebuild runs whenever
        // the direction slider reports a change, not only when the finger lifts.
        binding.sliderDirection.onChangeListeners.add(MiddleSlider.OnChangeListener { _, _ ->
            applyOrRun {
                applyShadowFromControls()
            }
        })

        // isChecked already holds the post-click state: checked restores baseShadow and unchecked
        // applies None.
        binding.topBar.switchOnOff.setDebouncedClickListener {
            if (binding.topBar.switchOnOff.isChecked) {
                applyShadow(baseShadow)
            } else {
                applyShadow(LayerShadow.None)
            }
        }
    }

    /**
     * Keeps the direction of the applied shadow, falling back to baseShadow's id when no shadow is
     * applied. Intensity and blur are truncated to Int, while distance and direction keep their
     * float values. The colour falls back to the base colour when none is selected, and the switch
     * is forced on first.
     */
    fun applyShadowFromControls() {
        binding.topBar.switchOnOff.isChecked = true
        val newShadow = baseShadow.copy(
            id = if (isNoShadow(appliedShadow)) baseShadow.id else appliedShadow.id,
            intensity = binding.sliderIntensity.value.toInt(),
            blur = binding.sliderBlur.value.toInt(),
            color = colorEpoxyController.selectedItem?.let { Color.parseColor(it) } ?: baseShadow.color,
            distance = binding.sliderDistance.value,
            direction = binding.sliderDirection.value
        )
        notifyShadowChanged(newShadow)
    }

    /**
     * Rebinding before notifying keeps the controls in step with the shadow the callback receives.
     */
    fun applyShadow(shadow: LayerShadow) {
        bindShadow(shadow)
        notifyShadowChanged(shadow)
    }

    /**
     * When no shadow is applied it rebuilds from the controls itself; otherwise it runs the given
     * action.
     */
    fun applyOrRun(action: () -> Unit) {
        if (isNoShadow(appliedShadow)) {
            applyShadowFromControls()
        } else {
            action()
        }
    }

    /**
     * Calls back only when the shadow differs from the applied one and the two are not both
     * no-shadow. appliedShadow is stored regardless, so a silent None-to-None change still updates
     * it.
     */
    fun notifyShadowChanged(shadow: LayerShadow) {
        val needListener = !(isNoShadow(appliedShadow) && isNoShadow(shadow))
        val needNotify = appliedShadow != shadow && needListener
        appliedShadow = shadow
        if (needNotify) {
            callback?.invoke(inputItem, shadow)
        }
    }

    /**
     * Selects at most one direction icon, the one whose id matches. Distance and direction are
     * converted to Int before clampOrAverage, with direction on a -100 to 100 range for the middle
     * slider. For a no-shadow the colour list keeps its previous selection.
     */
    fun bindShadow(baseShadow: LayerShadow) {
        binding.topBar.switchOnOff.isChecked = !isNoShadow(baseShadow)
        binding.icShadowBelow.isSelected = baseShadow.id == LayerShadow.Below.id
        binding.icShadowRight.isSelected = baseShadow.id == LayerShadow.Right.id
        binding.icShadowBelowRight.isSelected = baseShadow.id == LayerShadow.BelowRight.id
        binding.icShadowBelowLeft.isSelected = baseShadow.id == LayerShadow.BelowLeft.id

        binding.sliderBlur.value = baseShadow.blur.clampOrAverage(0f, 100f)
        binding.sliderIntensity.value = baseShadow.intensity.clampOrAverage(0f, 100f)
        binding.sliderDistance.value = baseShadow.distance.toInt().clampOrAverage(0f, 100f)
        binding.sliderDirection.value = baseShadow.direction.toInt().clampOrAverage(-100f, 100f)

        if (!isNoShadow(baseShadow)) {
            colorEpoxyController.selectedItem = baseShadow.color.toHexColor()
        }
    }

    /**
     * Builds the result from appliedShadow at click time, so whatever the last notify stored is
     * what gets returned.
     */
    fun setDoneClickListener(listener: (EditorMenuItem) -> Unit) {
        binding.topBar.btnDone.setDebouncedClickListener {
            val newItem = inputItem.copyLayerItem(shadow = appliedShadow)
            listener.invoke(newItem)
        }
    }

    fun setItem(menuItem: EditorMenuItem) {
        if (!isNoShadow(menuItem.shadow)) {
            setItemNormal(menuItem)
        } else {
            setDefaultItemIfInputNone(menuItem)
        }
    }

    /**
     * Text items start with a BelowRight shadow at distance 10. Because appliedShadow is None on
     * first use, applyShadow's notify fires and the layer shows this default at once.
     */
    private fun setDefaultItemIfInputNone(inputItem: EditorMenuItem) {
        val baseShadow = when (inputItem) {
            is EditorMenuTextItem -> LayerShadow.BelowRight.copy(distance = 10f)
            else -> LayerShadow.BelowRight
        }

        this.inputItem = inputItem.copyLayerItem(shadow = baseShadow)
        applyShadow(this.inputItem.shadow)
    }

    /**
     * Binds the item's existing shadow as applied without notifying, since the layer already has
     * it.
     */
    private fun setItemNormal(inputItem: EditorMenuItem) {
        this.inputItem = inputItem
        this.appliedShadow = inputItem.shadow
        bindShadow(inputItem.shadow)
    }
}
