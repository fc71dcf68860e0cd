package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.DialogFragmentAddTextBinding
import app.editor.util.newDefaultParam
import graphics.withAlpha
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.skywizard.SkyWizardSliderTouchListener
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import textstyle.applyFont
import textstyle.applyTextItem
import ui.setDebouncedClickListener
import utils.KeyboardUtils

/**
 * A full-screen dialog for entering text and choosing a style for it; it hands the finished
 * TextItem back through a fragment result keyed "AddTextDialogFragment".
 */
class AddTextDialogFragment : DialogFragment() {

    /**
     * Built on first access; the short row, the full grid and the default for selectedStyle all
     * read this same list.
     */
    private val styleItems by lazy { AddTextSupplier.DEFAULT_ITEMS() }
    private val styleController by lazy { AddTextController() }
    private val allStyleController by lazy { AddTextAllStyleController() }

    private var openAllStyle: Boolean by newDefaultParam(false, "open_all_style")
    /**
     * The fallback is the first supplied style with its text cleared and a size of 40, which also
     * becomes the slider's starting value in onViewCreated.
     */
    private var selectedStyle by newDefaultParam(styleItems.first().copy(text = "", textSize = 40f), "text_style")

    private lateinit var binding: DialogFragmentAddTextBinding

    override fun getTheme(): Int {
        return R.style.Theme_MelvoVan_TransparentStatusBar
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with a null parent, so the root takes no layout params from the dialog
        // container; onStart sizes the window instead.
        binding =
            DialogFragmentAddTextBinding.bind(
                inflater.inflate(
                    R.layout.dialog_fragment_add_text, null, false
                )
            )
        return binding.root
    }

    /**
     * The dialog window exists only from this point, so the full-screen size and the first
     * background tint are applied here rather than in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        dialog.window!!.run {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setWindowBackground(selectedStyle.backgroundColor)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismisses without calling setFragmentResult, so a caller listening on this key receives
        // nothing on cancel.
        binding.tvCancel.setDebouncedClickListener {
            dismissAllowingStateLoss()
            Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_CANCEL", Bundle())
        }

        binding.tvDone.setDebouncedClickListener {
            // The result merges the chosen style with the live field state: current text, slider
            // value as size, and the field's gravity, so later edits in the dialog are not lost.
            val item = selectedStyle.copy(
                text = binding.edtText.text.toString(),
                textSize = binding.sliderTextSize.value,
                gravity = binding.edtText.gravity
            )
            // bundleOf only accepts TextItem if it is a type a Bundle can hold, such as Parcelable
            // or Serializable; otherwise this call throws.
            setFragmentResult("AddTextDialogFragment", bundleOf("data" to item))
            Firebase.analytics.logEvent(
                "SNAP_BG_TEXT_EDITOR_CLICK_DONE",
                bundleOf("style_id" to item.id, "text_size" to item.textSize)
            )
            dismissAllowingStateLoss()
        }

        // Undoes the disabling done by showStyleList so the field can be typed into again, then
        // reopens the keyboard; it does not swap the bottom panels back.
        binding.btnClose.setDebouncedClickListener {
            binding.edtText.isEnabled = true
            binding.edtText.requestFocus()
            KeyboardUtils.showKeyboard(binding.edtText)
        }

        binding.gravityCenter.setDebouncedClickListener {
            applyGravity(Gravity.CENTER)
            Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_ALIGN", bundleOf("position" to "center"))
        }
        binding.gravityStart.setDebouncedClickListener {
            applyGravity(Gravity.START)
            Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_ALIGN", bundleOf("position" to "left"))
        }
        binding.gravityEnd.setDebouncedClickListener {
            applyGravity(Gravity.END)
            Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_ALIGN", bundleOf("position" to "right"))
        }

        // Dividing by 100 and multiplying by 100 leaves the size equal to the slider value in sp,
        // for example 40 gives 0.4 and then 40.
        binding.sliderTextSize.addOnChangeListener { _, it, _ ->
            val scale = it / 100f
            binding.edtText.textSize = 100 * scale
        }

        binding.sliderTextSize.addOnSliderTouchListener(SkyWizardSliderTouchListener(2))

        // Hides the keyboard whenever the field loses focus, including when showStyleList clears
        // focus.
        binding.edtText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) KeyboardUtils.hideKeyboard(v)
        }

        binding.edtText.addTextChangedListener {

        }

        binding.rcvStylesShort.setItemSpacingDp(8)
        styleController.apply {
            // The short row shows at most the first nine styles; with five styles the sublist is 0
            // to 5, so it never goes out of range.
            setItems(styleItems.subList(0, minOf(9, styleItems.size)))
            setSelectedId(selectedStyle.id)
            setCallbacks {
                applyStyle(it)
                Firebase.analytics.logEvent(
                    "SNAP_BG_TEXT_EDITOR_CLICK_TEXT_STYLE",
                    bundleOf("text_style_id" to it.id)
                )
            }
            setSeeAllCallback {
                showStyleList()
            }
        }.also {
            binding.rcvStylesShort.setController(it)
        }

        binding.rcvStyles.setItemSpacingDp(8)
        binding.rcvStyles.layoutManager = GridLayoutManager(requireContext(), 4)
        allStyleController.apply {
            setItems(styleItems)
            setSelectedId(selectedStyle.id)
            setCallbacks {
                applyStyle(it)
                Firebase.analytics.logEvent(
                    "SNAP_BG_TEXT_EDITOR_ALL_STYLE_CLICK_STYLE",
                    bundleOf("text_style_id" to it.id)
                )
            }
        }.also {
            binding.rcvStyles.setController(it)
        }

        binding.edtText.applyTextItem(selectedStyle)
        binding.edtText.setTextColor(selectedStyle.textColor)
        binding.edtText.setHintTextColor(selectedStyle.textColor.withAlpha(85))
        // The slider range is widened to contain the stored size before the value is set below.
        // For example, with valueTo at 80 and a size of 120, valueTo becomes 120.
        if (selectedStyle.textSize > binding.sliderTextSize.valueTo) {
            binding.sliderTextSize.valueTo = selectedStyle.textSize
        } else if (selectedStyle.textSize < binding.sliderTextSize.valueFrom) {
            binding.sliderTextSize.valueFrom = selectedStyle.textSize
        }
        binding.sliderTextSize.value = selectedStyle.textSize
        applyGravity(selectedStyle.gravity)
        setWindowBackground(selectedStyle.backgroundColor)

        // Either opens straight onto the full style grid or focuses the field with the keyboard
        // shown, never both.
        if (openAllStyle) {
            showStyleList()
        } else {
            lifecycleScope.launch {
                binding.edtText.requestFocus()
                KeyboardUtils.showKeyboard(binding.edtText)
            }
        }

        Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_LAUNCH", Bundle())
    }

    private fun applyGravity(gravity: Int) {
        binding.edtText.gravity = gravity

        // The mask keeps only the horizontal bits, so START combined with a vertical flag still
        // selects the start button. CENTER also sets vertical bits, so the center button is
        // compared against the whole value.
        val horizontalGravity = gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        binding.gravityStart.isSelected = horizontalGravity == Gravity.START
        binding.gravityCenter.isSelected = gravity == Gravity.CENTER
        binding.gravityEnd.isSelected = horizontalGravity == Gravity.END

        // Puts the cursor back at the end of the text after the alignment changes.
        binding.edtText.setSelection(binding.edtText.text.length)
    }

    private fun applyStyle(item: TextItem) {
        selectedStyle = item
        // Both controllers get the new id so the highlight matches in the short row and in the
        // grid.
        controller.setSelectedId(selectedStyle.id)
        allStyleController.setSelectedId(selectedStyle.id)

        // Upper-cases only the text present now; characters typed afterwards are not converted
        // here.
        if (item.allCaps) {
            binding.edtText.setText(binding.edtText.text.toString().uppercase())
        }

        binding.edtText.setTextColor(item.textColor)
        binding.edtText.setHintTextColor(item.textColor.withAlpha(85))

        binding.edtText.applyFont(item.font, item.textStyle)
        binding.edtText.letterSpacing = item.characterSpacing

        setWindowBackground(item.backgroundColor)
    }

    private fun showStyleList() {
        KeyboardUtils.hideKeyboard(binding.edtText)
        binding.edtText.clearFocus()
        binding.edtText.isEnabled = false
        // The 100 ms wait lets the keyboard start hiding before the keyboard panel is replaced by
        // the style list.
        lifecycleScope.launch {
            delay(100)
            binding.llBottomKeyboard.isVisible = false
            binding.llBottomList.isVisible = true
            Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_ALL_STYLE_LAUNCH", Bundle())
        }
    }

    private fun setWindowBackground(@ColorInt color: Int) {
        // ColorDrawable.setAlpha scales the colour's own alpha, so an opaque style colour is drawn
        // at 200 out of 255. The non-null assertion throws if no dialog or window exists yet.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(color).apply { setAlpha(200) })
    }

    /**
     * An alias for styleController, used by applyStyle.
     */
    private val controller: AddTextController get() = styleController

    /** The text field (DelayedEditorFocus). */
    val editText get() = binding.edtText

    companion object {
    }

}
