/*
 * Shows tabs and a horizontal list of detected objects, and keeps their selection in step with the
 * host. Tab changes go through updateEmptyState and then onTabChanged. Item toggles and the
 * select-all button update both the objects list and the adapter, call back to the host, and
 * refresh the select-all label. The host reports loading through setLoadingVisibility and empty
 * results through setCurrentTabEmpty.
 */
package ixvelio.app.remove.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import autoai.AutoAiTab
import autoai.SlideAnimation
import com.google.android.material.tabs.TabLayout
import app.editor.adapter.DetectedObjectAdapter
import app.editor.util.orFalse
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.AutoAiCustomTabLayoutBinding
import ixvelio.app.remove.databinding.AutoAiToolViewBinding
import ixvelio.app.remove.network.model.DetectObjectModel
import units.dpToPx

class AutoAiToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {

  private val binding: AutoAiToolViewBinding
  val adapter = DetectedObjectAdapter()
  /**
   * Kept alongside the adapter's data: selection changes are written to both, and its size is the
   * count shown once loading ends.
   */
  val objects = mutableListOf<DetectObjectModel>()
  private val slideAnimation by lazy { SlideAnimation(this) }

  private val collapsedHeightPx = dpToPx(context, COLLAPSED_HEIGHT_DP)
  private val expandedHeightPx = dpToPx(context, EXPANDED_HEIGHT_DP)

  /**
   * Per-tab empty flags; all start false until setCurrentTabEmpty writes the selected tab's entry.
   */
  private val emptyStateByTab = hashMapOf(
    AutoAiTab.OBJECTS to false,
    AutoAiTab.WIRE to false,
    AutoAiTab.TEXT to false
  )

  var onObjectSelect: ((DetectObjectModel, Boolean) -> Unit)? = null
  var onSelectAll: ((Set<String>, Boolean) -> Unit)? = null
  var onTabChanged: ((AutoAiTab) -> Unit)? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.auto_ai_tool_view, this)
    binding = AutoAiToolViewBinding.bind(this)
    binding.tabLayout.apply {
      // Tabs map to AutoAiTab.entries by position here and by ordinal in setCurrentTab, so the
      // enum order must match the tab order.
      getTabAt(0)?.customView = createTabView(R.drawable.ic_face_id, resources.getString(R.string.auto_ai_tab_objects))
      getTabAt(1)?.customView = createTabView(R.drawable.auto_ai_tab_remove_text, resources.getString(R.string.auto_ai_tab_text))
      getTabAt(2)?.customView = createTabView(R.drawable.auto_ai_tab_remove_line, resources.getString(R.string.auto_ai_tab_wire))
      addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
          val authTab = AutoAiTab.entries[tab.position]
          updateEmptyState(authTab)
          onTabChanged?.invoke(authTab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
      })
    }
    adapter.apply {
      selectionListener = { objectModel, isSelect ->
        this@AutoAiToolView.objects.filter { it.requiredMaskId == objectModel.requiredMaskId }.forEach {
          it.isSelected = isSelect
        }
        onObjectSelect?.invoke(objectModel, isSelect)
        updateSelectAllState()
      }
    }
    binding.rcvObjects.apply {
      layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      adapter = this@AutoAiToolView.adapter
    }

    binding.selectAll.setOnClickListener {
      // With two of three non-removed objects selected, this selects the third; with all three
      // selected, it clears them. An empty list gives false and empty ids, so nothing changes.
      val selectAll = adapter.nonRemovedObjects.any { !it.isSelected }
      val ids = adapter.nonRemovedObjects.map { it.requiredMaskId }
      setObjectsSelected(ids.toSet(), selectAll)
      onSelectAll?.invoke(ids.toSet(), selectAll)
      updateSelectAllState()
    }
  }

  fun updateSelectAllState() {
    val objects = adapter.nonRemovedObjects
    // With no non-removed objects, any() is false and the unselect label is set, but the button is
    // hidden anyway.
    if (objects.any { !it.isSelected }) {
      binding.selectAll.setText(R.string.common_select_all)
      binding.selectAll.visibility = if (adapter.nonRemovedObjects.isNotEmpty()) View.VISIBLE else View.GONE
      return
    }
    binding.selectAll.setText(R.string.common_unselect_all)
    binding.selectAll.visibility = if (adapter.nonRemovedObjects.isNotEmpty()) View.VISIBLE else View.GONE
  }

  fun setObjectsSelected(ids: Set<String>, selected: Boolean) {
    // Updates the view's list, the adapter and the label; onSelectAll is not called here.
    objects.filter { it.requiredMaskId in ids }.forEach { it.isSelected = selected }
    adapter.setObjectsSelected(ids, selected)
    updateSelectAllState()
  }

  @SuppressLint("SetTextI18n")
  private fun updateEmptyState(tab: AutoAiTab) {
    val isEmpty = (emptyStateByTab[tab].orFalse())
    when (tab) {
      // The objects tab always passes true to animate; the other tabs pass their own empty flag.
      AutoAiTab.OBJECTS -> slideAnimation.animate(true)
      else -> {
        if (isEmpty) {
          slideAnimation.animate(true)
        } else {
          slideAnimation.animate(false)
        }
      }
    }
    binding.vNoObjects.visibility = if (isEmpty) View.VISIBLE else View.GONE
    val emptyMessage = when (tab) {
      AutoAiTab.OBJECTS -> R.string.editor_objects_list_empty_message
      AutoAiTab.WIRE -> R.string.remove_wire_no_object_found
      AutoAiTab.TEXT -> R.string.remove_text_no_object_found
    }

    binding.emptyMessage.setText(emptyMessage)

  }

  fun setCurrentTab(tab: AutoAiTab) {
    binding.tabLayout.getTabAt(tab.ordinal)?.select()
  }

  fun getCurrentTab() = AutoAiTab.entries[binding.tabLayout.selectedTabPosition]
  fun setCurrentTabEmpty(value: Boolean) {
    val currentTab = getCurrentTab()
    // The flag goes to whichever tab is selected at call time.
    emptyStateByTab[currentTab] = value
    updateEmptyState(currentTab)
  }

  private fun createTabView(iconRes: Int, title: String): FrameLayout {
    // Inflated with no parent, so the detached root can be set as a tab's custom view; the icon
    // sits left of the title.
    val tabView = AutoAiCustomTabLayoutBinding.inflate(LayoutInflater.from(context), null, false)
    val tabTitle = tabView.tabTitle

    tabTitle.text = title
    tabTitle.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)

    return tabView.root
  }

  @SuppressLint("SetTextI18n")
  fun setLoadingVisibility(isLoading: Boolean) {
    // The empty view appears only after loading ends and the current tab is flagged empty.
    binding.vNoObjects.visibility = if (emptyStateByTab[getCurrentTab()].orFalse() && !isLoading) View.VISIBLE else View.GONE
    binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    binding.divider.visibility = if (!isLoading) View.VISIBLE else View.GONE
    // After loading, this shows the button even for an empty list until updateSelectAllState next
    // runs.
    binding.selectAll.visibility = if (!isLoading) View.VISIBLE else View.GONE
    if (isLoading) {
      binding.numberObjectFound.setText(R.string.auto_ai_scanning_objects_message)
    } else {
      // The count is the size of objects, not of the adapter's non-removed subset.
      binding.numberObjectFound.text = resources.getString(R.string.auto_ai_object_found_message, objects.size)
    }
  }

  companion object {
    private const val COLLAPSED_HEIGHT_DP = 64f
    private const val EXPANDED_HEIGHT_DP = 180f
  }
}
