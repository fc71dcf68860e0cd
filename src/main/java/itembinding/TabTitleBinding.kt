package itembinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import ixvelio.app.remove.R

/** A tab's custom title (item_tab_title): a TextView with an icon beside the text. */
class TabTitleBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TabTitleBinding = TabTitleBinding(inflater.inflate(R.layout.item_tab_title, null, false))
    }
}
