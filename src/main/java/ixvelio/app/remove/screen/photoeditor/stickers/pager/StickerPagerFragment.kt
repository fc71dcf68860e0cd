/*
 * Hosts a five-column sticker grid whose controller is built lazily from items and forwards each
 * tap to itemCallback.
 */
package ixvelio.app.remove.screen.photoeditor.stickers.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.viewbinding.TextPagerBinding

class StickerPagerFragment : Fragment() {
    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: TextPagerBinding
    /**
     * Built on first access in onViewCreated, with the items given so far; each pick goes to
     * itemCallback.
     */
    val controller = lazy {
        StickerItemEpoxyController().apply {
            // Items set after the controller is first built are not copied over; later updates
            // must go to controller.value.items.
            items = this@StickerPagerFragment.items.orEmpty()
            // itemCallback is read at tap time, so it can be assigned or replaced after the
            // controller exists.
            callbacks = { itemCallback?.invoke(it) }
        }
    }
    var items: List<StickerItem>? = null

    var itemCallback: ((StickerItem) -> Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TextPagerBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.run {
            // Five spans let the controller's totalSpanCount / 5 give each sticker one span: 5 / 5
            // = 1.
            layoutManager = GridLayoutManager(context, 5)
            setController(controller.value)
        }
    }

}
