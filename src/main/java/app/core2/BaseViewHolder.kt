package app.core2

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

/** An Epoxy holder whose views are looked up on first use from the bound item view. */
abstract class BaseViewHolder : EpoxyHolder() {
    lateinit var itemView: View

    override fun bindView(itemView: View) {
        this.itemView = itemView
    }

    protected fun <V : View> lazyViewById(id: Int): Lazy<V> = lazy { itemView.findViewById<V>(id) }
}
