package v4

import com.airbnb.epoxy.EpoxyModel

/** A fixed span for one grid model, whatever the total span count and position. */
class SpanSizeProvider(private val spanSize: Int, private val kind: Int) : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int =
        spanSize.coerceAtMost(totalSpanCount)
}
