/*
 * Shows a color picker in a dialog: onCreateView inflates the layout and builds a binding from
 * seven required child views, failing with a named error if any is absent. onViewCreated then
 * links the picker view to its alpha and brightness bars in both directions, initializes the bars,
 * and attaches listeners for color changes and the two buttons. The binding field carries the
 * views from the first step to the second, so onViewCreated depends on onCreateView having
 * succeeded. Cancelling the dialog records an analytics event.
 */
package app.ui.colorpicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.google.android.material.imageview.ShapeableImageView

import analytics.AnalyticsLogger
import args.SaveArgs
import app.viewbinding.StickerGraphicBinding
import listeners.ServiceClickHandler
import androidx.viewbinding.ViewBindings

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.colorpicker.AlphaSlideBar
import ixvelio.app.remove.screen.colorpicker.BrightnessSlideBar
import ixvelio.app.remove.screen.colorpicker.ColorPickerView

class ColorPickerDialogFragment : DialogFragment() {

    /**
     * Null until onCreateView succeeds. onViewCreated dereferences it with !!, which throws if it
     * was never set.
     */
    var binding: StickerGraphicBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_fragment_color_picker, container, false)
        // Id of the required child view that is looked up next; reported if it is missing
        var missingId = R.id.alpha_slide_bar
        // Each lookup is nested in the previous one's null check, and missingId is updated before
        // it, so the first absent view is the one reported. For example, if the alpha and
        // brightness bars exist but cancel is missing, missingId is R.id.cancel when the chain
        // exits.
        val alphaSlideBar = ViewBindings.findChildViewById(view, R.id.alpha_slide_bar) as AlphaSlideBar?
        if (alphaSlideBar != null) {
            missingId = R.id.brightness_slide_bar
            val brightnessSlideBar = ViewBindings.findChildViewById(view, R.id.brightness_slide_bar) as BrightnessSlideBar?
            if (brightnessSlideBar != null) {
                missingId = R.id.cancel
                val cancel = ViewBindings.findChildViewById(view, R.id.cancel) as TextView?
                if (cancel != null) {
                    missingId = R.id.color_picker_view
                    val colorPickerView = ViewBindings.findChildViewById(view, R.id.color_picker_view) as ColorPickerView?
                    if (colorPickerView != null) {
                        missingId = R.id.select
                        val select = ViewBindings.findChildViewById(view, R.id.select) as TextView?
                        if (select != null) {
                            missingId = R.id.selected_color
                            val selectedColor = ViewBindings.findChildViewById(view, R.id.selected_color) as ShapeableImageView?
                            if (selectedColor != null) {
                                missingId = R.id.selected_color_hex
                                val selectedColorHex = ViewBindings.findChildViewById(view, R.id.selected_color_hex) as TextView?
                                if (selectedColorHex != null) {
                                    // The cast assumes the layout's root is a ConstraintLayout and
                                    // throws ClassCastException otherwise.
                                    val root = view as ConstraintLayout
                                    binding = StickerGraphicBinding(
                                        root, alphaSlideBar, brightnessSlideBar, cancel, colorPickerView,
                                        select, selectedColor, selectedColorHex
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns missingId into its
        // resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val colorPickerView = binding!!.colorPickerView
        val alphaSlideBar = binding!!.alphaSlideBar
        // Each bar and the picker receive references to each other before that bar's initialize()
        // runs.
        colorPickerView.alphaSlideBar = alphaSlideBar
        alphaSlideBar.colorPickerView = colorPickerView
        alphaSlideBar.initialize()
        val brightnessSlideBar = binding!!.brightnessSlideBar
        colorPickerView.brightnessSlideBar = brightnessSlideBar
        brightnessSlideBar.colorPickerView = colorPickerView
        brightnessSlideBar.initialize()
        // The picker listener takes this fragment plus an int. The cancel and select buttons share
        // ColorPickerClickListener and differ only by the ints 0 and 1.
        colorPickerView.setColorPickerViewListener(ServiceClickHandler(this, 16))
        binding!!.cancel.setOnClickListener(ColorPickerClickListener(this, 0))
        binding!!.select.setOnClickListener(ColorPickerClickListener(this, 1))
    }

    override fun onCancel(dialog: DialogInterface) {
        // onCancel runs when the dialog is cancelled, such as by a back press or a touch outside
        // it, and not on a plain dismiss(). The event is sent with an empty bundle.
        super.onCancel(dialog)
        val bundle = Bundle()
        AnalyticsLogger.getInstance().logEvent("REMOVEBG_EDITBG_COLOR_PICKER_CLOSE", bundle)
    }

    companion object {
        val DEFAULT_STYLE = SaveArgs(5, 0)
    }

}
