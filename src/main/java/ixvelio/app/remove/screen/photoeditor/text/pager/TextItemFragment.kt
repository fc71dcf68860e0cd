/*
 * Hosts a five-column grid of text styles. Its callbacks and items setters pass values straight to
 * a lazily made controller, so values set before the view exists still reach the grid once
 * onViewCreated attaches the controller.
 */
package ixvelio.app.remove.screen.photoeditor.text.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.viewbinding.TextPagerBinding
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder

class TextItemFragment : Fragment() {

    lateinit var binding: TextPagerBinding
    val controller: TextItemEpoxyController by lazy { TextItemEpoxyController() }

    var callbacks: ((TextStyleBuilder) -> Unit)? = null
        set(value) {
            field = value
            controller.callbacks = value
        }

    var items: List<TextStyleBuilder>? = null
        set(value) {
            field = value
            // A null list is shown as an empty grid.
            controller.items = value ?: listOf()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is only assigned here, so reading it before onCreateView throws.
        binding = TextPagerBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.let {
            // Five columns match the one-fifth span each cell asks for.
            it.layoutManager = GridLayoutManager(it.context, 5)
            it.setController(controller)
        }
    }
}
