/*
 * A full-screen dialog in which the user edits a text string and its size and color, then returns
 * both through a callback. show() stores the text and style as arguments and sets the listener.
 * onCreateView binds the views, onViewCreated fills them from the arguments and wires the events,
 * and onStart stretches the window. The color row is an Epoxy controller whose taps come back
 * through the Callbacks methods. On Done, the style is rebuilt from the current slider value and
 * text color, with all other style fields copied unchanged.
 */
package ixvelio.app.remove.screen.photoeditor.text.input

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import arguments.ArgumentProperty
import colorpicker.ColorPickerDialog
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider
import databinding.DialogFragmentTextEditorBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import androidx.viewbinding.ViewBindings

class TextInputDialogFragment : DialogFragment(), TextColorEpoxyController.Callbacks {

    companion object {
        /**
         * These are the bundle keys under which ArgumentProperty stores the text and the style, so
         * both survive the dialog being recreated.
         */
        private const val ARG_TEXT_VALUE = "text_value"
        private const val ARG_TEXT_ITEM = "text_style"

        /**
         * The text and style go through ArgumentProperty delegates, but the callback is a plain
         * field: the host hands a dialog recreated by the framework its listener again
         * (EditorActivity).
         */
        fun show(
            text: String,
            item: TextStyleBuilder,
            fragmentManager: FragmentManager,
            callback: (String, TextStyleBuilder) -> Unit
        ) {
            // The text and style are assigned before show(), so they are already in the arguments
            // when the view is created.
            TextInputDialogFragment().apply {
                textValue = text
                textItem = item
                listener = callback
                show(fragmentManager, null)
            }
        }
    }

    /**
     * The host receives the edited text and the rebuilt style, and nothing is sent unless Done is
     * tapped.
     */
    var listener: ((String, TextStyleBuilder) -> Unit)? = null

    private var textValue: String by ArgumentProperty(ARG_TEXT_VALUE, "")
    /**
     * This default style is used only when no style argument was stored.
     */
    private var textItem: TextStyleBuilder by ArgumentProperty(
        ARG_TEXT_ITEM, TextStyleBuilder("text_item")
    )

    /**
     * The binding is assigned in onCreateView, so every method that reads it must run after that.
     */
    lateinit var binding: DialogFragmentTextEditorBinding

    /**
     * The controller is created lazily on first use in setupUI, with the fixed palette and this
     * fragment as its callbacks.
     */
    private val colorEpoxyController: TextColorEpoxyController by lazy {
        TextColorEpoxyController().apply {
            colors = generateColors()
            callbacks = this@TextInputDialogFragment
        }
    }

    /**
     * Only the text size and the color come from the views; id, background, border and shadow are
     * copied from the incoming style. For example, a slider value of 24 and a red text color give
     * a style with textSize 24 and that color, and everything else unchanged.
     */
    private fun buildTextItem(): TextStyleBuilder {
        return TextStyleBuilder(
            id = textItem.id,
            textSize = binding.sliderTextSize.value,
            color = binding.edtText.currentTextColor,
            backgroundColor = textItem.backgroundColor,
            borderColor = textItem.borderColor,
            borderWidth = textItem.borderWidth,
            shadowColor = textItem.shadowColor,
            shadowRadius = textItem.shadowRadius
        )
    }

    private fun setupEvent() {
        binding.btnDone.setOnClickListener {
            listener?.invoke(
                binding.edtText.text.toString(), buildTextItem()
            )
            // dismissAllowingStateLoss lets the dialog close even if the host's state has already
            // been saved.
            dismissAllowingStateLoss()
        }
        // Each slider move resizes the text at once, in sp units, so the preview tracks the
        // slider.
        binding.sliderTextSize.addOnChangeListener { slider, value, fromUser ->
            binding.edtText.setTextSize(value)
        }
    }

    private fun setupUI() {
        binding.run {
            // The slider is set before the listener is added in setupEvent, so this first
            // assignment does not trigger the listener.
            sliderTextSize.value = textItem.textSize
            edtText.run {
                setText(textValue)
                setTextSize(textItem.textSize)
                setTextColor(textItem.color)
            }
            rvColor.run {
                setController(colorEpoxyController)
                // Setting the controller also starts the first model build for the color row.
                setItemSpacingDp(8)
            }
        }
    }

    private fun updateTextColor(color: String) {
        // Color.parseColor throws on a malformed string, so callers pass only entries from the
        // palette or a picker value with a leading #.
        binding.edtText.setTextColor(Color.parseColor(color))
    }

    override fun onColorItemSelected(color: String) {
        updateTextColor(color)
    }

    /**
     * The picker runs inside this fragment's child fragment manager and is tied to the view
     * lifecycle.
     */
    override fun onColorPickerItemClicked() {
        ColorPickerDialog.show(
            childFragmentManager, viewLifecycleOwner
        ) {
            // A leading # is added so the picker's value has the same form as the palette entries.
            val color = "#$it"
            // A picked color that is not in the palette highlights no row but still colors the
            // text.
            colorEpoxyController.selectedItem = color
            updateTextColor(color)
        }
    }

    /**
     * bottom_view and container_color are only checked to exist; the binding keeps btnDone,
     * edtText, rvColor and sliderTextSize.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_text_editor, container, false)
        // Bind the required child views; a missing one is reported by its resource name
        ViewBindings.findChildViewById(view, R.id.bottom_view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_view))
        val btnDone = ViewBindings.findChildViewById(view, R.id.btn_done) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_done))
        ViewBindings.findChildViewById(view, R.id.container_color) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container_color))
        val edtText = ViewBindings.findChildViewById(view, R.id.edt_text) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.edt_text))
        val rvColor = ViewBindings.findChildViewById(view, R.id.rv_color) as EpoxyRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_color))
        val sliderTextSize = ViewBindings.findChildViewById(view, R.id.slider_text_size) as Slider?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.slider_text_size))
        // The layout root must be a ConstraintLayout, or this cast throws.
        binding = DialogFragmentTextEditorBinding(view as ConstraintLayout, btnDone, edtText, rvColor, sliderTextSize)
        return binding.root
    }

    /**
     * This runs at every start. It makes the window fill the screen and clears the default dialog
     * background so that only the layout's own background shows.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            window!!.run {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupUI runs before setupEvent, so the views are filled from the arguments before any
        // listener is attached.
        setupUI()
        setupEvent()
    }
}

/**
 * Returns twenty fixed "#RRGGBB" strings. Each one is distinct, which keeps the Epoxy ids unique,
 * and each is a form that Color.parseColor accepts.
 */
private fun generateColors() : List<String> {
    return listOf(
        "#000000",
        "#FFFFFF",
        "#967BB6",
        "#9B4F96",
        "#DA70D6",
        "#FFC0CB",
        "#FFDAB9",
        "#FF7F50",
        "#FFA07A",
        "#FFD700",
        "#FFFF00",
        "#7FFF00",
        "#00FF00",
        "#008000",
        "#008080",
        "#0000FF",
        "#4B0082",
        "#DDA0DD",
        "#FF0000",
        "#5E17EB"
    )
}
