/*
 * Search bar wrapping an input field with a leading icon that switches between search and back,
 * plus a clear button. Text and focus changes both refresh the icon, the clear button and the
 * background, and every text edit is reported through textChangeListener. performSearch receives
 * the current text when the keyboard's Go action fires, or an empty string when back is tapped
 * while the field is unfocused.
 */
package ixvelio.app.remove.melvovan.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.AppSearchViewBinding
import app.ui.components.setDebouncedClickListener

class SearchView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val binding: AppSearchViewBinding
    var performSearch: ((text: String) -> Unit)? = null
    var textChangeListener: ((text: String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.app_search_view, this, true
        )
        // Binds to this view because inflate attached the layout directly to it.
        binding = AppSearchViewBinding.bind(this)

        binding.icClear.setDebouncedClickListener {
            // Setting empty text fires the text watcher, so listeners are told of the empty
            // string.
            binding.edtInput.setText("")
        }

        binding.icBack.setDebouncedClickListener {
            // The first back tap only drops focus; a later tap, with the field unfocused, sends
            // the empty search.
            if (binding.edtInput.isFocused) {
                binding.edtInput.clearFocus()
            } else {
                performSearch?.invoke("")
            }
        }

        binding.edtInput.doAfterTextChanged { editable ->
            updateSearchIcon()
            updateClearVisibility()
            updateBackground()
            val textStr = editable?.toString() ?: ""
            textChangeListener?.invoke(textStr)
        }

        binding.edtInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                performSearch?.invoke(text)
                // Returning true consumes the Go action; other actions keep their default
                // handling.
                return@setOnEditorActionListener true
            }
            false
        }

        binding.edtInput.setOnFocusChangeListener { _, _ ->
            updateSearchIcon()
            updateClearVisibility()
            updateBackground()
        }
    }

    private fun updateSearchIcon() {
        // The search icon shows only when the field is blank and unfocused.
        if (text.isBlank() && !binding.edtInput.isFocused) {
            binding.icBack.setImageResource(R.drawable.ic_search_gray_24dp)
        } else {
            binding.icBack.setImageResource(R.drawable.ic_back_white_24dp)
        }
    }

    fun updateBackground() {
        val drawable = if (binding.edtInput.isFocused || !text.isBlank()) {
            Color.parseColor("#F9FAFB")
        } else {
            Color.WHITE
        }
        binding.llInput.setBackgroundTintList(ColorStateList.valueOf(drawable))
    }

    val text: String
        get() {
            return binding.edtInput.text.toString()
        }

    private fun updateClearVisibility() {
        // Clear is visible only while the field is focused and holds non-blank text.
        binding.icClear.visibility = if (text.isBlank() || !binding.edtInput.isFocused) {
            GONE
        } else {
            VISIBLE
        }
    }
}
