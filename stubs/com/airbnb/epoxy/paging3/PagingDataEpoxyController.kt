// Stand-in for epoxy-paging3's PagingDataEpoxyController (com.airbnb.android:epoxy-paging3 is not
// served here). It keeps the members the pickers call: submitData, addLoadStateListener,
// buildItemModel, addModels and requestModelBuild. Pages are collected with the paging library's
// AsyncPagingDataDiffer (placeholders stay null items) and each change rebuilds the models.
package com.airbnb.epoxy.paging3

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import kotlinx.coroutines.Dispatchers

abstract class PagingDataEpoxyController<T : Any> : EpoxyController() {

    private val rebuildCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = requestModelBuild()
        override fun onRemoved(position: Int, count: Int) = requestModelBuild()
        override fun onMoved(fromPosition: Int, toPosition: Int) = requestModelBuild()
        override fun onChanged(position: Int, count: Int, payload: Any?) = requestModelBuild()
    }

    private val differ = AsyncPagingDataDiffer(
        diffCallback = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
        },
        updateCallback = rebuildCallback,
        mainDispatcher = Dispatchers.Main,
        workerDispatcher = Dispatchers.Default,
    )

    /** The model for one paged item; a null item is a placeholder not loaded yet. */
    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    final override fun buildModels() {
        val models = (0 until differ.itemCount).map { position ->
            // getItem also tells the differ which positions are visible, so further pages load.
            buildItemModel(position, differ.getItem(position))
        }
        addModels(models)
    }

    /** Adds the built item models; overrides may put other models around them. */
    open fun addModels(models: List<EpoxyModel<*>>) {
        models.forEach { add(it) }
    }

    /** Suspends while the pages of pagingData are collected, like the library's controller. */
    open suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.addLoadStateListener(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.removeLoadStateListener(listener)
    }

    /** Re-fetches the data from the current paging source. */
    fun refresh() = differ.refresh()
}
